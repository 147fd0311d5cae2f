/*
 * Sends the bot's actions to the game as space-separated text commands, and turns each server line
 * into changes on GameMidlet. Every outgoing command goes through send, which hands the line to
 * the single ik session; that session prints it. onMessage picks a branch by the first word: login
 * builds the bot's own CharData and saves the account, players replaces the room list, chat shows
 * the line and may pass it to the quiz, and notice and alert show the rest of the line.
 */
package main;

import java.util.Vector;

import Quiz.Peserta;
import Quiz.Quis;

import unnamed.ik;

// the bot's link to the game: sends through the game session and handles the server's messages
public final class Input {

    static Input instance;
    /**
     * Kept from login so that the server's login reply can pass them to setAcount; the account is
     * saved only once that reply arrives.
     */
    String user, pass;

    public static Input getInstance() {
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
            // The name comes from the reply, but the position is ScreenForm's static X and Y, not
            // a value sent by the server.
            GameMidlet.setData(new CharData(Integer.parseInt(w[1]), w[2], ScreenForm.X, ScreenForm.Y));
            // An empty list drops any players from a previous session before the server sends a
            // new players line.
            g.setPlayer(new Vector());
            g.setAcount(user, pass);
        } else if (w[0].equals("players")) {
            Vector p = new Vector();
            // Players come in groups of four words (number, name, x, y); i + 3 < w.length skips a
            // trailing partial group. "players 5 ani 100 120 6 joko 200 150" has 9 words, so i
            // takes 1 and 5 and gives two players.
            for (int i = 1; i + 3 < w.length; i += 4) {
                p.addElement(new CharData(Integer.parseInt(w[i]), w[i + 1], Integer.parseInt(w[i + 2]), Integer.parseInt(w[i + 3])));
            }
            g.setPlayer(p);
        } else if (w[0].equals("move")) {
            g.setPosition(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
        } else if (w[0].equals("leave")) {
            g.removePlayer(Integer.parseInt(w[1]));
        } else if (w[0].equals("chat")) {
            int number = Integer.parseInt(w[1]);
            // This skips the command word, the number and both spaces, and keeps the rest
            // untouched. "chat 5 halo" cuts at 4 + 1 + 2 = 7 and gives "halo"; inner and trailing
            // spaces stay.
            String text = line.substring(w[0].length() + w[1].length() + 2);
            g.setChat(g.getName(number) + ": " + text);
            // The quiz checks an answer only when GameMidlet.getPeserta returns a participant for
            // this number and text.
            Peserta p = GameMidlet.getPeserta(number, text);
            if (p != null) {
                Quis.getInstance().cekJawab(p);
            }
        } else if (w[0].equals("notice")) {
            // 7 is the length of "notice " with its space, so the ticker gets only the text.
            g.setTicker(line.substring(7));
        } else if (w[0].equals("alert")) {
            // 6 is the length of "alert ".
            g.setPesan(line.substring(6));
        }
    }
}
