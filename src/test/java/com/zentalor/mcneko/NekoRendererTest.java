package com.zentalor.mcneko;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

class NekoRendererTest {
    /**
     * A drawn quad: its texture, then its bottom-left and top-right corners.
     */
    private static final Pattern QUAD = Pattern.compile("quad mcneko:textures/neko/(\\w+)\\.png (\\S+),(\\S+) \\S+ (\\S+),(\\S+) \\S+ z 0.0");

    /**
     * A running cat at (16, 16) of a 320x240 screen, where the walls of a 32x32 screen pin it.
     */
    private static NekoRenderer cat() {
        NekoRenderer neko = new NekoRenderer(32, 32);
        neko.tick(1, 32, 32);
        neko.updateScreenSize(320, 240);
        return neko;
    }

    /**
     * Ticks the cat and draws it: "texture x y", its centre rounded to a tenth.
     */
    private static String tick(NekoRenderer neko, float seconds, int mouseX, int mouseY) {
        neko.tick(seconds, mouseX, mouseY);
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn));
        try {
            neko.render(new GuiGraphics(), mouseX, mouseY);
        } finally {
            System.setOut(out);
        }
        Matcher quad = QUAD.matcher(drawn.toString().trim());
        assertTrue(quad.matches(), drawn.toString());
        float x = (Float.parseFloat(quad.group(2)) + Float.parseFloat(quad.group(4))) / 2;
        float y = (Float.parseFloat(quad.group(3)) + Float.parseFloat(quad.group(5))) / 2;
        return String.format(Locale.ROOT, "%s %.1f %.1f", quad.group(1), x, y);
    }

    private static void expect(String pattern, String drawn) {
        assertTrue(drawn.matches(pattern), "expected " + pattern + ", drawn " + drawn);
    }

    @Test
    void runsTowardTheCursorFacingItByEightSectors() {
        NekoRenderer neko = cat();
        expect("running_2_\\d 116.0 16.0", tick(neko, 1, 216, 16));
        expect("running_4_\\d 116.0 66.0", tick(neko, 0.5f, 116, 166));
        // Clockwise from up; a zero time step turns the cat without moving it.
        int[][] cursors = {{116, 16}, {166, 16}, {166, 66}, {166, 116}, {116, 116}, {66, 116}, {66, 66}, {66, 16}};
        for (int sector = 0; sector < 8; sector++) {
            expect("running_" + sector + "_\\d 116.0 66.0", tick(neko, 0, cursors[sector][0], cursors[sector][1]));
        }
    }

    @Test
    void restsOnTheCursorThenTiresSleepsAndWakesShocked() {
        NekoRenderer neko = cat();
        // Right on the cursor: the step is zero, not NaN.
        expect("idle_0_0 16.0 16.0", tick(neko, 0, 16, 16));
        for (int second = 0; second < 7; second++) expect("idle_0_0 16.0 16.0", tick(neko, 1, 16, 16));
        expect("tired_0_0 16.0 16.0", tick(neko, 0.5f, 16, 16));
        expect("tired_0_0 16.0 16.0", tick(neko, 0.5f, 16, 16));
        expect("sleeping_0_0 16.0 16.0", tick(neko, 0.25f, 16, 16));
        expect("sleeping_0_1 16.0 16.0", tick(neko, 0.25f, 16, 16));
        expect("sleeping_0_1 16.0 16.0", tick(neko, 0.25f, 16, 16));
        expect("sleeping_0_0 16.0 16.0", tick(neko, 0.25f, 16, 16));
        expect("shocked_0_0 16.0 16.0", tick(neko, 0.25f, 116, 16));
        // Back on the cursor before the 0.5 s are up: idle again.
        expect("idle_0_0 16.0 16.0", tick(neko, 0.25f, 16, 16));
    }

    @Test
    void shockedWhenTheCursorLeavesThenRunsHalfASecondLater() {
        NekoRenderer neko = cat();
        expect("idle_0_0 16.0 16.0", tick(neko, 0, 20, 20));
        expect("shocked_0_0 16.0 16.0", tick(neko, 0.25f, 116, 16));
        expect("shocked_0_0 16.0 16.0", tick(neko, 0.25f, 116, 16));
        expect("running_2_\\d 16.0 16.0", tick(neko, 0.25f, 116, 16));
        expect("running_2_\\d 41.0 16.0", tick(neko, 0.25f, 116, 16));
    }

    @Test
    void waitsAtTheWallFacingOneOfFourWaysWhileTheCursorIsOutside() {
        NekoRenderer neko = cat();
        // Down and to the left is DOWN_LEFT when running, DOWN at the wall.
        expect("border_4_\\d 16.0 24.5", tick(neko, 0.1f, -100, 200));
        // The face is kept while the cursor moves outside.
        expect("border_4_\\d 16.0 24.5", tick(neko, 0.1f, -100, 20));
        expect("running_\\d_\\d 16.0 24.5", tick(neko, 0.1f, 100, 24));
        expect("running_2_\\d 26.0 24.4", tick(neko, 0.1f, 100, 24));
    }

    @Test
    void updateScreenSizeMovesTheWalls() {
        NekoRenderer neko = cat();
        neko.updateScreenSize(64, 48);
        expect("running_3_\\d 48.0 32.0", tick(neko, 1, 63, 47));
    }
}
