/*
 * Persists data in MIDP record stores, each keeping a single record with id 1 that is overwritten
 * on save. The "score" store holds the quiz participants as a count followed by name, id and score
 * for each entry. The "avatar" store holds the user and pass strings. cek wraps a stored record in
 * a stream for the readers.
 */
package main;

import Quiz.Peserta;
import Quiz.Quis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount {
    /**
     * Defaults used until get finds a saved record.
     */
    public static String user = "usr";
    public static String pass = "psr";
     /**
      * Holds whichever store was opened last.
      */
     public static RecordStore recordStore;

    public DataAcount() {}

    /**
     * A null or non-Peserta element throws, the exception is caught and nothing is saved.
     */
    public static void saveScore(Vector p) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(p.size());
            for(int i = 0; i< p.size();i++){
                Peserta pp = (Peserta)p.elementAt(i);
                dos.writeUTF(pp.NAMA);
                dos.writeInt(pp.ID);
                dos.writeInt(pp.SCORE);
            }
            byte[] data = bos.toByteArray();
            saveRecord("score", data);
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
   public static void getScore() {
        // The list is replaced first, so with no stored record the quiz starts with no scores; a
        // failed read keeps entries read so far.
        Quis.getInstance().PESERTA = new Vector();
        DataInputStream dis = cek("score");
        if (dis == null) {
            return;
        }
        try {
            int p= dis.readInt();
            for(int i = 0; i<p;i++){
                Peserta pp = new Peserta();
                pp.NAMA = dis.readUTF();
                pp.ID = dis.readInt();
                pp.SCORE = dis.readInt();
                Quis.getInstance().PESERTA.addElement(pp);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
   public static void save(String _user, String _pass) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // The statics change before writing, so they hold the new values even if saving fails.
            user = _user;
            dos.writeUTF(_user);
            pass = _pass;
            dos.writeUTF(_pass);
            byte[] data = bos.toByteArray();
            saveRecord("avatar", data);
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

  public static void get() {
        DataInputStream dis = cek("avatar");

        if (dis == null) {
            return;
        }

        try {
            user = dis.readUTF();
            pass = dis.readUTF();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static DataInputStream cek(String type) {
        byte[] data = getRecord(type);

        if (data == null) {
            return null;
        }

        return new DataInputStream(new ByteArrayInputStream(data));
    }

   public static void saveRecord(String type, byte[] data) {
        try {
            recordStore = RecordStore.openRecordStore(type, true);

            // A new store's first record gets id 1, which later saves overwrite.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public static byte[] getRecord(String type) {
        byte rms[] = null;
        try {
            // false means a missing store throws and null is returned instead of creating one.
            recordStore = RecordStore.openRecordStore(type, false);
            rms = recordStore.getRecord(1);
            recordStore.closeRecordStore();

        } catch (Exception e) {
            return null;
        }
        return rms;
    }

    /**
     * Deletes every store of the suite, stopping at the first failure.
     */
    public static void deleteRecord() {
        String list[] = RecordStore.listRecordStores();
        if (list == null) {
            return;
        }
        try {
            for (int i = 0; i < list.length; i++) {
                RecordStore.deleteRecordStore(list[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
