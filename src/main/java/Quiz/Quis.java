/*
 * Runs a chat quiz on a single shared instance. Question|answer lines are loaded from a bundled
 * resource, and a background thread re-posts the current question every 15 seconds. After about 90
 * seconds the thread reveals the answer and moves on. cekJawab awards points to a participant
 * whose chat equals the answer. The run thread and cekJawab both lock the instance while they
 * touch the question, answer and timers. Scores in PESERTA are reloaded from storage on each start
 * and saved after every award, and calling StartQuis while running stops the loop instead.
 */
package Quiz;

import java.io.InputStream;
import java.util.Vector;

import main.DataAcount;
import main.Input;

public class Quis implements Runnable
{

    /**
     * Created lazily on first call; creation itself is not synchronized.
     */
    static Quis instance;
    /**
     * Loaded once, so a later restart continues from the current index instead of reloading.
     */
    Vector DataBase;
    String Soals,Jawab;
    int index;
    /**
     * StartTime opens the 90-second answer window; StartChat marks when the question was last
     * posted. EndTime holds elapsed seconds, not a timestamp.
     */
    long StartTime,EndTime,StartChat;
    /**
     * Volatile because the run thread and the threads calling cekJawab or StartQuis read and write
     * them.
     */
    volatile boolean QuisLoop,OpenAnswer;
    int Values;
    public Vector PESERTA = new Vector();

    
    public static Quis getInstance() {
        if(instance==null)instance=new Quis();
        return instance;
    }

    /**
     * Works as a toggle: the first call starts a quiz thread and a call while running ends it.
     */
    public void StartQuis(){
        // Clearing the flag lets run leave its loop within about one 500 ms pause; no new thread
        // is started.
        if(QuisLoop){
           QuisLoop=false;
           return;
        }
        if(DataBase==null){
            String data = getFile("data.txt");
            // getFile returns null when the resource cannot be read, so the quiz stays stopped.
            if(data==null)return;
            setDataBase(data);
            index=0;
        }
        DataAcount.getScore();
        StartTime();
        // Resetting StartChat means the first question appears about 15 seconds after starting.
        StartChat();
        // run sets QuisLoop itself, so answers are ignored until the thread has begun.
        new Thread(this).start();
    }
    
    public void setDataBase(String s){
        if(s==null)return;
        DataBase= new Vector();
        // Each line must be question|answer; lines without a bar are skipped and fields after the
        // second are ignored. Chat is trimmed and lowercased before comparison, so only lowercase
        // answers can match.
        String Split[]=split(s,"\n");
        for(int i=0;i<Split.length;i++){
            String x[]=split(Split[i],"|");
            if(x.length<2)continue;
            DataBase.addElement(new Soal(x[0],x[1]));
        }
        Soal soal= (Soal)DataBase.elementAt(index);
        Soals = soal.getSoal();
        Jawab = soal.getJawab();
    }

    /**
     * Locked so a correct answer and the timeout branch in run cannot both advance the question.
     */
    public synchronized void cekJawab(Peserta p){
        if(!QuisLoop)return;
        // OpenAnswer is only true after the question is posted, and is cleared on a hit so later
        // replies to the same question earn nothing.
        if(!OpenAnswer)return;
        if(Jawab.equals(p.CHAT)){
            OpenAnswer=false;
            Input.getInstance().setChat(p.NAMA+" Congratz you correct answer");
            // This pause runs while holding the lock, so run and other answers wait for it.
            setDelay(2000);
            nextSoal();
            // The incoming SCORE is overwritten with the award, which setScore then adds to the
            // stored total.
            p.SCORE=100;
            setScore(p);
            StartTime();
        }
        

    }

    public void run() {
            
            for(QuisLoop=true;QuisLoop;) {
                synchronized(this) {
                    // Integer division means the timeout fires only from 91 s: 90999 ms gives 90,
                    // which is not above 90.
                    if(((System.currentTimeMillis() - StartTime)/1000)>90) {
                        OpenAnswer=false;
                        Input.getInstance().setChat("Sorry, time is out the answer is "+Jawab);
                        nextSoal();
                        StartTime();
                    }else if(((System.currentTimeMillis() - StartChat)/1000)>14){
                        StartChat();
                        OpenAnswer=true;
                        Input.getInstance().setChat(Soals);
                    }
                }
                setDelay(500);
            }
            
    }

    public void nextSoal(){
           // Wraps to the first question after the last one.
           index++;
           if(index>=DataBase.size())
               index=0;
           Soal soal= (Soal)DataBase.elementAt(index);
           Soals = soal.getSoal();
           Jawab = soal.getJawab();
           StartChat();
    }

    /**
     * Matches by ID: an existing entry gets p.SCORE added; otherwise p itself is stored as a new
     * entry. The whole list is saved either way.
     */
    public void setScore(Peserta p){
        String a = "";
        for(int i = 0; i<PESERTA.size();i++){
            Peserta _p = (Peserta)PESERTA.elementAt(i);
            if(_p==null)continue;
            if(_p.ID==p.ID){
               _p.SCORE=_p.SCORE + p.SCORE;
               a = _p.NAMA+" ur score rit now "+_p.SCORE+"pts";
               Input.getInstance().setChat(a);
               DataAcount.saveScore(PESERTA);
               return;
            }

        }
        a = p.NAMA+" ur score rit now "+p.SCORE+"pts";
        Input.getInstance().setChat(a);
        PESERTA.addElement(p);
        DataAcount.saveScore(PESERTA);
    }

    public int getScore(int number){
        Peserta p =getPeserta(number);
        if(p!=null){

            return p.SCORE;
        }
        // -1 means no participant with that number.
        return -1;
    }

    public Peserta getPeserta(int number) {
        for (int i = 0; i < PESERTA.size(); i++) {
            Peserta p = (Peserta) PESERTA.elementAt(i);
            if(p!=null){
                if(p.ID==number){
                    return p;
                    }
            }
        }
        return null;
    }
 // Time functions  
    public void StartChat() {
        StartChat = System.currentTimeMillis();
    }

    public void StartTime() {
        StartTime = System.currentTimeMillis();
    }

    public void EndTime() {
        EndTime = (System.currentTimeMillis() - StartTime)/1000;
    }


	public void setDelay( long t ) {
        try {
            Thread.sleep( t );
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
// Split
public static String[] split(String original, String separator) {
        Vector nodes = new Vector();
        int index = original.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(original.substring(0, index));
            original = original.substring(index + separator.length());
            index = original.indexOf(separator);
        }
        nodes.addElement(original);
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String) nodes.elementAt(loop);
            }
            return result;
        }
        return result;
    }

/**
 * Each byte becomes one char, so only single-byte text is read correctly. A missing resource makes
 * read throw, which is caught, and null is returned.
 */
public String getFile(String filename) {
    String dir = "/Question/";
    InputStream f = getRes( dir + filename );
    StringBuffer b = new StringBuffer();
    try {
        int ch ;
        while ((ch = f.read()) != -1) {
            b.append( ( char ) ch );
        }
        return b.toString(); // String from StringBuffer

    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        try {
            f.close();
        } catch (Exception e) {
        }
    }
    return null;
}
public static InputStream getRes( String n ) {
        // The absolute path is resolved against the classpath root.
        return "".getClass().getResourceAsStream( n );
}
        
}
