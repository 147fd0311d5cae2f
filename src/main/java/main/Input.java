package main;

import java.util.Vector;

import Quiz.Quis;

import unnamed.ik;

// the bot's link to the game: sends through the game session and handles the server's messages
public final class Input {

    static Input instance;
    String user, pass;

    public static Input A() {
        if (instance == null) {
            instance = new Input();
        }
        return instance;
    }

    void send(String s) {
        ik.a().b(s);
    }

    public void login(String u, String p) {
        user = u;
        pass = p;
        send("login " + u + " " + p);
    }

    public void setChat(String c) {
        send("chat " + c);
    }

    public void sentPesan(int number, String c) {
        send("pm " + number + " " + c);
    }

    public void setPosition(int x, int y, int arah, int t) {
        send("move " + x + " " + y + " " + arah + " " + t);
    }

    public void setAction(int n) {
        send("action " + n);
    }

    public void setPoint(int number, int type) {
        send("point " + number + " " + type);
    }

    public void goFarm(int number) {
        send("farm " + number);
    }

    // one message of the game server
    public void onMessage(String line) {
        String[] w = Quis.split(line, " ");
        GameMidlet g = GameMidlet.instance;
        if (w[0].equals("login")) {
            GameMidlet.setData(new CharData(Integer.parseInt(w[1]), w[2], ScreenForm.X, ScreenForm.Y));
            g.setPlayer(new Vector());
            g.setAcount(user, pass);
        }
    }
}
