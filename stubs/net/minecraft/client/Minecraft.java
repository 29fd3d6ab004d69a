package net.minecraft.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for the game: the screen shown, and a game loop that reads a command a line from
 * standard input (open, frame X Y, wait MS, resize W H, close; see README).
 */
public class Minecraft {
    /**
     * The running game.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * The screen shown now, or null.
     */
    public Screen f_91080_;
    /**
     * The window's size.
     */
    private int width = 320, height = 240;

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * The game has no such command loop: here each line of standard input is one command, and an
     * unknown word, a bad number or a missing argument prints an error line and the loop goes on
     * to the next line.
     */
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                INSTANCE.run(line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("error: unknown command or bad number: " + line);
            }
        }
    }

    private void run(String[] words) throws Exception {
        switch (words[0]) {
            case "open" -> {
                f_91080_ = new Screen(new Component());
                f_91080_.f_96543_ = width;
                f_91080_.f_96544_ = height;
            }
            case "frame" -> {
                int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
                if (f_91080_ != null) {
                    GuiGraphics guiGraphics = new GuiGraphics();
                    f_91080_.render(guiGraphics, x, y, 0);
                    MinecraftForge.post(new ScreenEvent.Render.Post(f_91080_, guiGraphics, x, y));
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "resize" -> {
                width = Integer.parseInt(words[1]);
                height = Integer.parseInt(words[2]);
                if (f_91080_ != null) f_91080_.resize(this, width, height);
            }
            case "close" -> f_91080_ = null;
            default -> throw new IllegalArgumentException(words[0]);
        }
    }
}
