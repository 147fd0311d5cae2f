package main;

// a player in the room, the bot too
public final class CharData {
    public int number;
    public String name;
    public short posX, posY;

    public CharData(int number, String name, int x, int y) {
        this.number = number;
        this.name = name;
        posX = (short) x;
        posY = (short) y;
    }
}
