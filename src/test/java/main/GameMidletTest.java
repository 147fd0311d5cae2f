package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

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
}
