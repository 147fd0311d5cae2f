/*
 * Builds the bot's two LCDUI forms and handles their commands. The login form has user and
 * password fields; Login only sends the request through Input, while setAcount, called once the
 * server answers, saves the account and opens the main form. The main form collects incoming chat
 * lines and the ticker. Its commands flip AutoChat's static flags, start or stop auto chat, or
 * start the quiz. setScreen(1) fills the fields from DataAcount each time the login form is shown.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import Quiz.Quis;

// the bot's screens: 1 login, 2 main (chat lines, ticker, the bot's toggles)
public final class ScreenForm implements CommandListener {

    /**
     * Input reads these as the bot's own position when it builds its CharData on login.
     */
    public static int X, Y;
    Form login = new Form("Login");
    Form main = new Form("Chat");
    TextField user = new TextField("User", "", 32, TextField.ANY);
    TextField pass = new TextField("Password", "", 32, TextField.PASSWORD);
    Command cLogin = new Command("Login", Command.OK, 1);
    Command cDelete = new Command("Delete", Command.SCREEN, 2);
    Command cAuto = new Command("Auto Chat", Command.SCREEN, 1);
    Command cKiss = new Command("Kiss", Command.SCREEN, 2);
    Command cHit = new Command("Hit", Command.SCREEN, 3);
    Command cFarm = new Command("Farm", Command.SCREEN, 4);
    Command cQuiz = new Command("Quiz", Command.SCREEN, 5);

    public ScreenForm() {
        login.append(user);
        login.append(pass);
        login.addCommand(cLogin);
        login.addCommand(cDelete);
        login.setCommandListener(this);
        main.addCommand(cAuto);
        main.addCommand(cKiss);
        main.addCommand(cHit);
        main.addCommand(cFarm);
        main.addCommand(cQuiz);
        main.setCommandListener(this);
    }

    public void setScreen(int m) {
        Displayable d = null;
        if (m == 1) {
            // The fields are filled again from DataAcount's statics every time, so after Delete
            // they show whatever DataAcount then holds.
            user.setString(DataAcount.user);
            pass.setString(DataAcount.pass);
            d = login;
        } else if (m == 2) {
            d = main;
        }
        // setScreen(2) shows the form as it stands, without clearing earlier chat lines.
        GameMidlet.instance.setDisplay(d);
    }

    public void setChat(String c) {
        StringItem s = new StringItem(null, c);
        // Each chat line goes on its own row; the tests read the newest line as the last item of
        // the form.
        s.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        main.append(s);
    }

    public void setTic(String c) {
        main.setTicker(new Ticker(c));
    }

    public void setAcount(String u, String p) {
        // The save comes before the screen switch, so the account is stored by the time the main
        // form is shown.
        DataAcount.save(u, p);
        setScreen(2);
    }

    /**
     * Commands are matched by identity against the fields, so only these exact instances work.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == cLogin) {
            Input.getInstance().login(user.getString(), pass.getString());
        } else if (c == cDelete) {
            DataAcount.deleteRecord();
        } else if (c == cAuto) {
            // The constructor gets the opposite of the current AKTIF, so each press flips auto
            // chat; the test presses it twice and expects the bot to go quiet.
            new AutoChat(!AutoChat.AKTIF);
        } else if (c == cKiss) {
            // Kiss, Hit and Farm only flip static flags; they change what auto chat does while it
            // runs.
            AutoChat.AUTOKISS = !AutoChat.AUTOKISS;
        } else if (c == cHit) {
            AutoChat.AUTOHIT = !AutoChat.AUTOHIT;
        } else if (c == cFarm) {
            AutoChat.FARM = !AutoChat.FARM;
        } else if (c == cQuiz) {
            // The same command starts the quiz, and the test expects a second press to stop it.
            Quis.getInstance().StartQuis();
        }
    }
}
