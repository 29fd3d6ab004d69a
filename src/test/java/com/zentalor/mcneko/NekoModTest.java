package com.zentalor.mcneko;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Launch;

/**
 * The mod as the game loads it, through the stand-in launch; Mixin boots once a JVM, so once.
 */
class NekoModTest {
    /**
     * A drawn quad with a texture that the mod ships: its bottom-left and top-right corners, and z.
     */
    private static final Pattern QUAD = Pattern.compile("quad mcneko:textures/neko/\\w+\\.png (\\S+),(\\S+) \\S+ (\\S+),(\\S+) \\S+ z (\\S+)");

    @Test
    void loadsAndBothCatsChaseTheCursorWithinTheWindow() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // After the resize the cursor leaves; a cat resting on it is shocked for 0.5 s, then runs.
        System.setIn(new ByteArrayInputStream(("open\nframe 300 220\nwait 300\nframe 300 220\nresize 100 80\nwait 600\n"
                + "frame 95 75\nwait 100\nframe 95 75\nwait 100\nframe 95 75\nfly\nframe 1\nclose\nframe 5 5\n").getBytes()));
        System.setOut(new PrintStream(printed));
        try {
            Launch.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        List<String> lines = printed.toString().lines().toList();
        assertEquals(13, lines.size(), printed.toString());
        assertEquals("loaded mod mcneko: com.zentalor.mcneko.NekoMod", lines.get(0));
        // Each frame draws ScreenMixin's cat, then NekoRenderHandler's on top of the screen.
        float[][] cats = new float[10][];
        for (int i = 0; i < 10; i++) {
            Matcher quad = QUAD.matcher(lines.get(i + 1));
            assertTrue(quad.matches(), lines.get(i + 1));
            float x = (Float.parseFloat(quad.group(1)) + Float.parseFloat(quad.group(3))) / 2;
            float y = (Float.parseFloat(quad.group(2)) + Float.parseFloat(quad.group(4))) / 2;
            assertEquals(i % 2 == 0 ? "3000.0" : "2000.0", quad.group(5));
            cats[i] = new float[] {x, y, (float) Math.hypot(x - 300, y - 220)};
        }
        for (int cat = 0; cat < 2; cat++) {
            // 300 ms at 100 units a second, unless it reached the cursor.
            assertTrue(cats[cat + 2][2] < Math.max(cats[cat][2] - 20, 17), "no closer to the cursor");
            assertTrue(cats[cat + 8][0] >= 16 && cats[cat + 8][0] <= 84 && cats[cat + 8][1] >= 16 && cats[cat + 8][1] <= 64, "beyond the walls");
        }
        assertEquals(List.of("error: unknown command or bad number: fly", "error: unknown command or bad number: frame 1"), lines.subList(11, 13));
    }
}
