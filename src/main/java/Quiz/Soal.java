package Quiz;

// one question of the quiz and its answer
public class Soal {
    String SOAL, JAWAB;

    public Soal(String soal, String jawab) {
        SOAL = soal;
        JAWAB = jawab;
    }

    public String getSoal() {
        return SOAL;
    }

    public String getJawab() {
        return JAWAB;
    }
}
