/*
 * Drives a background loop that, while AKTIF, pauses DELAY ms between rounds. In normal mode each
 * round moves the own character to a random clamped spot and may kiss or hit a random player.
 * Every CHATDELAY+1 rounds it also sends a random chat line and a random action. Farm mode only
 * sends the periodic chat and calls goFarm for the own character. All settings are static, and
 * passing true to the constructor starts the thread.
 */
package main;

import java.util.Random;

public final class AutoChat implements Runnable {

    /**
     * With the defaults, chat happens every 51 rounds of 10 s each.
     */
    public static long DELAY = 10000;
    public static boolean AKTIF = false;
    /**
     * 0 after moving right, 2 after moving left, unchanged when X is equal.
     */
    int ARAH;
    public static int MAX_X=450;
    public static int MIN_X=50;
    public static int MAX_Y=200;
    public static int MIN_Y=100;
    public static int SPEED=25;
    public static int CHATDELAY=50;
    int TIME,LASTX;
    public static boolean AUTOKISS,AUTOHIT;
    public static boolean WELCOME,FARM;
    public String[] PESAN = {"..", "a", "test", ":v", "aa", "hm", "hihi", "grr","." ,"lag","@"};
    Random r = new Random();

    public void run() {
        // AKTIF is static and re-checked after each sleep, so constructing with false stops a
        // running loop.
        for (; AKTIF;) {
            if(!FARM){
                modeMain(this);

            }else{
                modeFarm(this);
            }

            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // All modes are switched off once the loop ends.
        AUTOHIT=false;
        AUTOKISS=false;
        WELCOME=false;
        FARM=false;
    }


    static void modeFarm(AutoChat m) {
        m.TIME++;
        // TIME counts rounds and resets after exceeding CHATDELAY.
        if(m.TIME>CHATDELAY) {
            m.TIME=0;
            Input.getInstance().sentPesan(-123456,getChat(m));
            Input.getInstance().goFarm(GameMidlet.mydata.number);
        }
    }

    static void modeMain(AutoChat m) {
        // X is clamped to 50..450 and Y to 100..200; for example a raw Y of 30 becomes 100.
        ScreenForm.X =randomCoordinate(m, MAX_X);
        ScreenForm.Y = randomCoordinate(m, MAX_Y);
        if(ScreenForm.X>MAX_X)
            ScreenForm.X=MAX_X;
        if(ScreenForm.X<MIN_X)
            ScreenForm.X=MIN_X;
        if(ScreenForm.Y<MIN_Y)
            ScreenForm.Y=MIN_Y;
        if(ScreenForm.Y>MAX_Y)
            ScreenForm.Y=MAX_Y;
        if(ScreenForm.X>m.LASTX)
            m.ARAH=0;
        if(ScreenForm.X<m.LASTX)
            m.ARAH=2;

        m.LASTX=ScreenForm.X;

        m.TIME++;
        if(m.TIME>CHATDELAY) {
            m.TIME=0;
            Input.getInstance().sentPesan(-123456,getChat(m));
            // Action codes fall in 100..109.
            Input.getInstance().setAction(100+m.r.nextInt(10));
        }
        Input.getInstance().setPosition(ScreenForm.X,ScreenForm.Y,m.ARAH,0);
        if(AUTOKISS){
            // playerCount gives -1 for a null list, so getId is never reached without players.
            if(playerCount(m)>0)
                Input.getInstance().setPoint(getId(m),101);
        }
        if(AUTOHIT) {
            if(playerCount(m)>0)
                Input.getInstance().setPoint(getId(m),100);
        }
    }

    static String getChat(AutoChat m) {
        return m.PESAN[m.r.nextInt(m.PESAN.length)];

    }
    static int getId(AutoChat m) {
        // Picks a random list entry; a null entry yields -1.
        int x=m.r.nextInt(GameMidlet.player.size());
        CharData p=(CharData) GameMidlet.player.elementAt(x);
        if(p!=null)
            return p.number;

        return -1;
    }
    static int randomId(AutoChat m,int max) {
       return  m.r.nextInt(max);
    }
    static int randomCoordinate(AutoChat m,int max) {
      int x=m.r.nextInt(max);
      // Raw values below 10 are replaced by 30.
      if(x<10)
          x=30;
      return x ;
    }
    static int playerCount(AutoChat m) {
        if(GameMidlet.player==null)
            return-1;

        return GameMidlet.player.size();
    }

    public AutoChat(boolean aktif) {
        AKTIF = aktif;
        if (!AKTIF) {
            return;
        }

        new Thread(this).start();

    }
}
