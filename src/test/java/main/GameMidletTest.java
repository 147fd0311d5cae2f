package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import Quiz.Quis;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// the real MIDlet in MicroEmulator, the jobs of JOBS.md in their order
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest {

    static ByteArrayOutputStream sent = new ByteArrayOutputStream();
    static ScreenForm form;

    @BeforeClass
    public static void start() {
        System.setOut(new PrintStream(sent, true));
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.GameMidlet"});
        form = GameMidlet.instance.form;
        sent();
    }

    // what the bot sent since the last call
    static String sent() {
        String s = sent.toString();
        sent.reset();
        return s;
    }

    // what the bot sent until it sent this line (or 20 s passed)
    static String sentUntil(String line) throws InterruptedException {
        for (int i = 0; i < 200 && sent.toString().indexOf(line + "\n") < 0; i++) {
            Thread.sleep(100);
        }
        String s = sent();
        assertTrue(s, s.indexOf(line + "\n") >= 0);
        return s;
    }

    static String lastChat() {
        return ((StringItem) form.main.get(form.main.size() - 1)).getText();
    }

    // the emulator's event thread shows a screen a moment after setCurrent
    static void assertShown(Displayable d) throws InterruptedException {
        Display display = Display.getDisplay(GameMidlet.instance);
        for (int i = 0; i < 50 && display.getCurrent() != d; i++) {
            Thread.sleep(100);
        }
        assertSame(d, display.getCurrent());
    }

    @Test
    public void job1StartShowsSavedAccount() throws Exception {
        assertShown(form.login);
        assertEquals(DataAcount.user, ((TextField) form.login.get(0)).getString());
        assertEquals(DataAcount.pass, ((TextField) form.login.get(1)).getString());
    }

    @Test
    public void job2LoginSavesAccountAndOpensMainScreen() throws Exception {
        form.user.setString("budi");
        form.pass.setString("rahasia");
        form.commandAction(form.cLogin, form.login);
        assertEquals("login budi rahasia\n", sent());
        Input.A().onMessage("login 7 budi");
        assertEquals(7, GameMidlet.mydata.number);
        assertShown(form.main);
        DataAcount.user = DataAcount.pass = null;
        DataAcount.get();
        assertEquals("budi", DataAcount.user);
        assertEquals("rahasia", DataAcount.pass);
    }

    @Test
    public void job3RoomKeepsPlayers() {
        Input.A().onMessage("players 5 ani 100 120 6 joko 200 150");
        Input.A().onMessage("move 6 50 60");
        assertEquals(50, GameMidlet.getChar(6).posX);
        assertEquals(60, GameMidlet.getChar(6).posY);
        Input.A().onMessage("leave 6");
        assertEquals(1, GameMidlet.player.size());
        assertEquals("ani", GameMidlet.instance.getName(5));
    }

    @Test
    public void job4ChatInShowsNameAndText() throws Exception {
        Input.A().onMessage("chat 5 halo");
        assertEquals("ani: halo", lastChat());
        // from a number not in the room: shown, but the open quiz doesn't get it
        Quis.getInstance().setDataBase("ibu kota jepang?|tokyo");
        Quis.getInstance().StartQuis();
        sentUntil("chat ibu kota jepang?");
        Input.A().onMessage("chat 9 tokyo");
        assertEquals("null: tokyo", lastChat());
        assertEquals(-1, Quis.getInstance().getScore(9));
        assertEquals("", sent());
        Quis.getInstance().StartQuis();
    }

    @Test
    public void job5NoticeSetsTickerAlertShowsAlert() throws Exception {
        Input.A().onMessage("notice server restarts soon");
        assertEquals("server restarts soon", form.main.getTicker().getString());
        Input.A().onMessage("alert welcome");
        Display display = Display.getDisplay(GameMidlet.instance);
        for (int i = 0; i < 50 && !(display.getCurrent() instanceof Alert); i++) {
            Thread.sleep(100);
        }
        assertEquals("welcome", ((Alert) display.getCurrent()).getString());
    }
}
