/*
 * Runs the real MIDlet headless in MicroEmulator and checks what it sends and shows. Standard
 * output is captured, so the text that the ik session prints for each command becomes what the
 * tests compare. Server messages are passed straight to Input.onMessage. Tests run in name order
 * and depend on each other: test2 logs in as number 7, test3 leaves only player 5 "ani" in the
 * room, and later tests chat, kiss and score with those two. Screen changes happen on the
 * emulator's own thread, so checks on them poll until the change appears.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

// the real MIDlet in MicroEmulator, the tests in name order, the way a user goes through it
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest {

    /**
     * Holds everything the bot has sent. sent() locks it so that reading and clearing happen as
     * one step and no line written between them is lost.
     */
    static ByteArrayOutputStream sent = new ByteArrayOutputStream();
    static ScreenForm form;

    @BeforeClass
    public static void start() {
        // This must come before the MIDlet starts so that its first output lands in the buffer;
        // autoflush makes each println visible at once.
        System.setOut(new PrintStream(sent, true));
        // Record stores live in memory, so a saved account does not carry over between runs. The
        // system class loader puts the MIDlet's classes next to this test's, so both read the same
        // statics such as GameMidlet.instance.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.GameMidlet"});
        form = GameMidlet.instance.form;
        // This drops whatever was printed during startup, so test2 sees only its login line.
        sent();
    }

    // what the bot sent since the last call
    static String sent() {
        synchronized (sent) {
            String s = sent.toString();
            sent.reset();
            return s;
        }
    }

    // what the bot sent until it sent this text (or 20 s passed)
    static String sentUntil(String text) throws InterruptedException {
        // The loop waits at most 200 × 100 ms = 20 s. Everything sent before the text is returned
        // with it and cleared.
        for (int i = 0; i < 200 && sent.toString().indexOf(text) < 0; i++) {
            Thread.sleep(100);
        }
        String s = sent();
        // On failure, the message shows what was actually sent.
        assertTrue(s, s.indexOf(text) >= 0);
        return s;
    }

    static String lastChat() {
        return ((StringItem) form.main.get(form.main.size() - 1)).getText();
    }

    // the emulator's event thread shows a screen a moment after setCurrent
    static void assertShown(Displayable d) throws InterruptedException {
        Display display = Display.getDisplay(GameMidlet.instance);
        // The loop waits at most 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && display.getCurrent() != d; i++) {
            Thread.sleep(100);
        }
        assertSame(d, display.getCurrent());
    }

    @Test
    public void test1StartShowsSavedAccount() throws Exception {
        assertShown(form.login);
        assertEquals(DataAcount.user, ((TextField) form.login.get(0)).getString());
        assertEquals(DataAcount.pass, ((TextField) form.login.get(1)).getString());
    }

    @Test
    public void test2LoginSavesAccountAndOpensMainScreen() throws Exception {
        form.user.setString("budi");
        form.pass.setString("rahasia");
        form.commandAction(form.cLogin, form.login);
        // println adds the newline; exactly one command is expected.
        assertEquals("login budi rahasia\n", sent());
        // This plays the server's reply, which triggers the save and the switch to the main form.
        Input.getInstance().onMessage("login 7 budi");
        assertEquals(7, GameMidlet.mydata.number);
        assertShown(form.main);
        // The statics are cleared and reloaded so that the values must come from the record store,
        // not from memory.
        DataAcount.user = DataAcount.pass = null;
        DataAcount.get();
        assertEquals("budi", DataAcount.user);
        assertEquals("rahasia", DataAcount.pass);
    }

    @Test
    public void test3RoomKeepsPlayers() {
        // Two players arrive: 5 at (100, 120) and 6 at (200, 150).
        Input.getInstance().onMessage("players 5 ani 100 120 6 joko 200 150");
        Input.getInstance().onMessage("move 6 50 60");
        assertEquals(50, GameMidlet.getChar(6).posX);
        assertEquals(60, GameMidlet.getChar(6).posY);
        // Once 6 leaves, ani is the only player left for the rest of the tests.
        Input.getInstance().onMessage("leave 6");
        assertEquals(1, GameMidlet.player.size());
        assertEquals("ani", GameMidlet.instance.getName(5));
    }

    @Test
    public void test4ChatInShowsNameAndText() throws Exception {
        Input.getInstance().onMessage("chat 5 halo");
        assertEquals("ani: halo", lastChat());
    }

    @Test
    public void test5NoticeSetsTickerAlertShowsAlert() throws Exception {
        // The "notice " prefix is cut off, so only the text reaches the ticker.
        Input.getInstance().onMessage("notice server restarts soon");
        assertEquals("server restarts soon", form.main.getTicker().getString());
        Input.getInstance().onMessage("alert welcome");
        Display display = Display.getDisplay(GameMidlet.instance);
        for (int i = 0; i < 50 && !(display.getCurrent() instanceof Alert); i++) {
            Thread.sleep(100);
        }
        assertEquals("welcome", ((Alert) display.getCurrent()).getString());
    }

    @Test
    public void test6AutoChatWalksChatsKissesHitsFarms() throws Exception {
        // Short delays keep the waits below well within sentUntil's 20 s.
        AutoChat.DELAY = 10;
        AutoChat.CHATDELAY = 2;
        form.commandAction(form.cKiss, form.main);
        form.commandAction(form.cAuto, form.main);
        // With kiss on, the test waits for a point 101 to player 5, then an action 10.
        String s = sentUntil("point 5 101") + sentUntil("action 10");
        form.commandAction(form.cKiss, form.main);
        form.commandAction(form.cHit, form.main);
        // Kiss goes off and hit goes on, so the next point to player 5 should be type 100.
        s += sentUntil("point 5 100");
        for (String line : s.split("\n")) {
            String[] w = line.split(" ");
            if (w[0].equals("move")) {
                int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]);
                assertTrue(line, x >= AutoChat.MIN_X && x <= AutoChat.MAX_X && y >= AutoChat.MIN_Y && y <= AutoChat.MAX_Y);
            } else {
                // Every other line must be a pm, an action 10x or a point to player 5; walking
                // must stay inside AutoChat's bounds.
                assertTrue(line, line.matches("pm -123456 \\S+|action 10\\d|point 5 10[01]"));
            }
        }
        form.commandAction(form.cFarm, form.main);
        // Farming uses the bot's own number, 7, from the login in test2.
        sentUntil("farm 7");
        form.commandAction(form.cAuto, form.main);
        // The first wait and clear drop commands already in flight; the second wait must then pass
        // with nothing sent.
        Thread.sleep(200);
        sent();
        Thread.sleep(200);
        assertEquals("", sent());
        // Hit and farm were on before, so stopping auto chat is expected to turn them off.
        assertFalse(AutoChat.AUTOHIT || AutoChat.FARM);
    }

    @Test
    public void test7QuizAsksScoresAndStops() throws Exception {
        Quis quis = Quis.getInstance();
        // One question per line, written as question|answer.
        quis.setDataBase("ibu kota jepang?|tokyo\n2 + 3 = ?|5\n");
        form.commandAction(form.cQuiz, form.main);
        sentUntil("chat ibu kota jepang?\n");
        // a wrong answer, and the right one from a number not in the room: nothing
        Input.getInstance().onMessage("chat 5 osaka");
        Input.getInstance().onMessage("chat 9 tokyo");
        // Number 9 has no name in the room, so the line reads "null: tokyo" and no reply is sent.
        assertEquals("null: tokyo", lastChat());
        assertEquals("", sent());
        // Extra spaces and mixed case are still accepted as the right answer.
        Input.getInstance().onMessage("chat 5  ToKyo ");
        assertEquals("chat ani Congratz you correct answer\nchat ani ur score rit now 100pts\n", sent());
        // Scores are dropped from memory and reloaded, which shows they were stored: 100 for
        // player 5 and -1 for number 9, who has none.
        quis.PESERTA = null;
        DataAcount.getScore();
        assertEquals(100, quis.getScore(5));
        assertEquals(-1, quis.getScore(9));
        sentUntil("chat 2 + 3 = ?\n");
        // A second press stops the quiz, so the right answer "5" no longer raises the score.
        form.commandAction(form.cQuiz, form.main);
        Input.getInstance().onMessage("chat 5 5");
        assertEquals(100, quis.getScore(5));
    }

    @Test
    public void test8DeleteRemovesAccountAndScores() {
        Input.getInstance().onMessage("login 7 budi");
        form.commandAction(form.cDelete, form.login);
        DataAcount.user = null;
        DataAcount.get();
        assertNull(DataAcount.user);
        DataAcount.getScore();
        // The score for player 5 is gone as well, along with the account.
        assertEquals(-1, Quis.getInstance().getScore(5));
    }
}
