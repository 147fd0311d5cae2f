package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import main.Input;

// Stand-in for the game's own client session and the game server behind it (neither is
// in this project): each line the bot sends is printed on standard output, each line
// typed on standard input is handed to main.Input as a message from the game server.
public final class ik implements Runnable {

    static ik session;
    Input input;

    public static ik a() {
        if (session == null) {
            session = new ik();
        }
        return session;
    }

    public void a(Input in) {
        input = in;
        new Thread(this).start();
    }

    public void b(String line) {
        System.out.println(line);
    }

    public void run() {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = r.readLine()) != null;) {
                try {
                    input.onMessage(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
