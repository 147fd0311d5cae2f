/*
 * Entry point of the MIDlet; its constructor does all setup. It registers the Input singleton with
 * ik.a() and loads the saved account. It then shows screen 1. It keeps the own character and a
 * static list of other players, which other classes search by number. Display calls are forwarded
 * to ScreenForm.
 */
package main;

import Quiz.Peserta;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.ik;

// main class
public class GameMidlet extends MIDlet {

    public static GameMidlet instance;
    public static byte flag;
    ScreenForm form;
    Display layar;
    public static CharData mydata;
    /**
     * Must be set through setPlayer before the lookups below, which read it without a null check.
     */
    public static Vector player;

    public void startApp() {
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}

    public GameMidlet() {
        instance = this;
        layar = Display.getDisplay(this);
        form = new ScreenForm();
        ik.a().a(Input.getInstance());
        DataAcount.get();
        setScreen(1);
    }

    public final void setScreen(int m) {
        form.setScreen(m);
    }

    public final void setDisplay(Displayable d) {
        if (d != null) {
            layar.setCurrent(d);
            return;
        }
        // A null displayable is replaced by an empty placeholder form.
        layar.setCurrent(new Form("NULL"));
    }

    public static void setData(CharData c) {
        mydata = c;
    }

    public final void setChat(String c) {
        form.setChat(c);
    }

    public final void setTicker(String c) {
        form.setTic(c);
    }

    public final void setAcount(String u,String p) {
        form.setAcount(u, p);
    }

    public final void setPesan(String c) {
        Alert a = new Alert("Notification");
        a.setType(AlertType.INFO);
        // FOREVER keeps the alert until the user dismisses it.
        a.setTimeout(Alert.FOREVER);
        a.setString(c);
        layar.setCurrent(a);
    }

    /**
     * Returns the first match's name, or null.
     */
    public final String getName(int index) {
        for (int i = 0; i < player.size(); i++) {
            CharData d = (CharData) player.elementAt(i);
            if (d != null) {
                if (d.number == index) {
                    return d.name;
                }
            }
        }
        return null;
    }

    public final void removePlayer(int num) {
        for (int i = 0; i < player.size(); i++) {
            CharData d = (CharData) player.elementAt(i);
            if (d != null) {
                if (d.number == num) {
                    player.removeElementAt(i);
                    // Stepping back re-checks the element shifted into slot i, so every entry with
                    // that number is removed.
                    i--;
                }
            }
        }
    }

    public final void setPosition(int p, int x, int y) {
        CharData cd = getChar(p);
        if (cd == null) {
            return;
        }
        // Values outside the short range are truncated by the cast.
        cd.posX = (short) x;
        cd.posY = (short) y;
    }

    public final void setPlayer(Vector p) {
        if (player != null) {
            if (player.size() > 0) {
                player.removeAllElements();
            }
        }
        player = p;
    }

    /**
     * Builds the quiz entry from a player's chat, normalized so "  Jakarta " becomes "jakarta" for
     * comparison with the answer; null if the number is unknown.
     */
    public static Peserta getPeserta(int number, String chat) {

        CharData cd = getChar(number);
        if (cd != null) {
            Peserta p = new Peserta();
            p.ID = cd.number;
            p.NAMA = cd.name;
            p.CHAT = chat.trim().toLowerCase();
            return p;
        }

        return null;
    }

    public static CharData getChar(int num) {

        for (int i = 0; i < player.size(); i++) {
            CharData d = (CharData) player.elementAt(i);
            if (d != null) {
                if (d.number == num) {
                    return d;
                }
            }
        }
        return null;
    }
}
