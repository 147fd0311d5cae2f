package Quiz;

// a quiz participant: a room player, his last chat and his score
public class Peserta {
    public String NAMA;
    public int ID;
    public int SCORE;
    public String CHAT;
}
