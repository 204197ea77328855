/*
 * Exercises BufferedAudio on its own, with no engine: each test fills a fresh buffer with numbered
 * bytes from bytes, moves the current position, marks or policies, and then checks the result
 * through content, which lists the filled part of the backing array. Writing, cutting, reading and
 * resizing all act on the same current position and the two marks, so each test sets those before
 * the call it checks.
 */
package com.cyveria.voice.rpapplet;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BufferedAudioTest {

    /**
     * Fills n bytes counting up from from, so bytes(1, 4) gives 1 2 3 4 and each byte shows where
     * it came from.
     */
    private static byte[] bytes(int from, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (from + i);
        }
        return b;
    }

    /**
     * Only the first size() bytes count, since the backing array can be longer than the data.
     */
    private static String content(BufferedAudio b) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < b.size(); i++) {
            s.append(b.getBuffer()[i]).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    void writingPoliciesOverwriteInsertOrAppend() {
        // The default policy overwrites at the current position, so 7 replaces the 2; the second
        // policy inserts 8 9 at position 2 and moves current past them to 4; the third appends 5
        // at the end while current stays at 4.
        BufferedAudio b = new BufferedAudio(0, 100);
        b.write(bytes(1, 4), 4);
        b.setCurrent(1);
        b.write(bytes(7, 1), 1);
        assertEquals("1 7 3 4", content(b));
        b.setWritingPolicy(AbstractBuffer.WRITE_POLICY_SECOND);
        b.write(bytes(8, 2), 2);
        assertEquals("1 7 8 9 3 4", content(b));
        assertEquals(4, b.getCurrent());
        b.setWritingPolicy(AbstractBuffer.WRITE_POLICY_THIRD);
        b.write(bytes(5, 1), 1);
        assertEquals("1 7 8 9 3 4 5", content(b));
        assertEquals(4, b.getCurrent());
    }

    @Test
    void insertMovesTheMarksBehindIt() {
        BufferedAudio b = new BufferedAudio(0, 100);
        b.write(bytes(1, 6), 6);
        b.setMark1(1);
        b.setMark2(4);
        b.setCurrent(2);
        b.setWritingPolicy(AbstractBuffer.WRITE_POLICY_SECOND);
        // Inserting two bytes at position 2 leaves mark1 at 1, before it, and shifts mark2 from 4
        // to 6.
        b.write(bytes(9, 2), 2);
        assertEquals(1, b.mark1);
        assertEquals(6, b.mark2);
    }

    @Test
    void writesStopAtTheSizeLimit() {
        BufferedAudio b = new BufferedAudio(0, 5);
        // The limit is 5 bytes and write returns how many it took: 3, then 2 of the next 3, then
        // none.
        assertEquals(3, b.write(bytes(1, 3), 3));
        assertEquals(2, b.write(bytes(4, 3), 3));
        assertEquals(0, b.write(bytes(7, 1), 1));
        assertEquals("1 2 3 4 5", content(b));
    }

    @Test
    void cutTakesTheMarksInEitherOrder() {
        BufferedAudio b = new BufferedAudio(0, 100);
        b.write(bytes(1, 6), 6);
        // Marks set back to front, 4 then 1, still remove indices 1 to 3; both marks then return
        // to zero, so a second cut removes nothing.
        b.setMark1(4);
        b.setMark2(1);
        b.cut();
        assertEquals("1 5 6", content(b));
        assertEquals(0, b.mark1 + b.mark2);
        b.cut();
        assertEquals("1 5 6", content(b));
    }

    @Test
    void theFirstReadingPolicyStopsAtTheLaterMark() {
        BufferedAudio b = new BufferedAudio(0, 100);
        b.write(bytes(1, 6), 6);
        b.setMark1(3);
        b.setMark2(1);
        b.setCurrent(1);
        // From position 1 the first policy reads 2 and 3, then gives -1 at index 3, the later
        // mark, without moving past it, so with no policy the next read returns 4.
        b.setReadingPolicy(AbstractBuffer.READ_POLICY_FIRST);
        assertEquals(2, b.read());
        assertEquals(3, b.read());
        assertEquals(-1, b.read());
        b.setReadingPolicy(AbstractBuffer.READ_POLICY_NONE);
        assertEquals(4, b.read());
    }

    @Test
    void resizeKeepsWhatFitsAndMovesTheLimit() {
        BufferedAudio b = new BufferedAudio(0, 100);
        b.write(bytes(1, 6), 6);
        // Shrinking to 4 drops the last two bytes, pulls current back to 4 and makes 4 the new
        // limit, so a write takes nothing; a negative position or size is refused.
        assertTrue(b.resizeBuffer(4));
        assertEquals("1 2 3 4", content(b));
        assertEquals(4, b.getCurrent());
        assertEquals(0, b.write(bytes(1, 1), 1));
        b.setCurrent(-1);
        assertEquals(4, b.getCurrent());
        assertFalse(b.resizeBuffer(-1));
    }
}
