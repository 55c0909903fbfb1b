/*
 * Runs GameMIDlet in the headless MicroEmulator and takes the GameScreen it displays; all tests
 * share that one screen. They check its size against the screen constants, the drawing results
 * read back from fresh images, and the player states toggleSound leaves behind.
 */
package velletix.media;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameScreenTest {

	static GameScreen screen;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "velletix.media.GameMIDlet" });
		// Polls up to 100 times at 50 ms, about five seconds, for the displayed GameScreen; if
		// none appears, screen stays null and the tests fail.
		for (int i = 0; i < 100 && screen == null; i++) {
			Thread.sleep(50);
			screen = (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
	}

	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masks off the alpha byte so comparisons use plain 0xRRGGBB values.
		return rgb[0] & 0xffffff;
	}

	@Test
	public void startsFullScreen() {
		assertEquals(GameScreen.SCREEN_WIDTH, screen.getWidth());
		assertEquals(GameScreen.SCREEN_HEIGHT, screen.getHeight());
	}

	@Test
	public void drawImageAtShowsOnlyTheFrame() {
		Image strip = Image.createImage(64, 16);
		Graphics sg = strip.getGraphics();
		for (int x = 0; x < 64; x++) {
			sg.setColor(x + 1);
			sg.drawLine(x, 0, x, 15);
		}
		// A new mutable image starts white, so 0xffffff marks untouched pixels. Strip column x has
		// colour x+1, so source x 30 puts 31 at (10,20), and (25,35) maps to column 45, giving 46.
		// Columns 9 and 26 lie just outside the 16-wide frame.
		Image img = Image.createImage(GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
		GameScreen.drawImageAt(img.getGraphics(), strip, new int[] { 10, 20, 30, 0, 16, 16 });
		assertEquals(31, pixel(img, 10, 20));
		assertEquals(46, pixel(img, 25, 35));
		assertEquals(0xffffff, pixel(img, 9, 20));
		assertEquals(0xffffff, pixel(img, 26, 20));
	}

	@Test
	public void drawSpriteFlipsTheBuffer() throws Exception {
		Graphics bg = screen.getBufferGraphics();
		bg.setColor(0xff0000);
		bg.drawLine(0, 0, 28, 0);
		Image img = Image.createImage(GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
		Graphics g = img.getGraphics();
		// The 1x1 clip would exclude every checked pixel, so the asserts expect drawSprite to draw
		// outside it.
		g.setClip(0, 0, 1, 1);
		screen.drawSprite(g, 74, 77);
		assertEquals(0xb3d9ff, pixel(img, 74, 76));
		// The buffer's red line ends at x 28, expected at 74+28 = 102 on row 143; rows 75 and 144
		// bound the drawn area.
		assertEquals(0xff0000, pixel(img, 102, 143));
		assertEquals(0xffffff, pixel(img, 74, 75));
		assertEquals(0xffffff, pixel(img, 74, 144));
	}

	@Test
	public void toggleSoundPlaysOnceLoopsAndStops() throws Exception {
		Field f = GameScreen.class.getDeclaredField("players");
		f.setAccessible(true);
		// players is a static field, so it is read with a null target; GameMIDlet already started
		// sound 1.
		Player[] players = (Player[]) f.get(null);
		assertEquals(Player.STARTED, players[1].getState());
		screen.toggleSound(0, true);
		assertEquals(Player.STARTED, players[0].getState());
		// Sound 0 should play once and close by itself within about five seconds. Sound 1 should
		// keep looping, and switching it off should only stop it back to PREFETCHED.
		for (int i = 0; i < 100 && players[0].getState() != Player.CLOSED; i++) {
			Thread.sleep(50);
		}
		assertEquals(Player.CLOSED, players[0].getState());
		assertEquals(Player.STARTED, players[1].getState());
		screen.toggleSound(1, false);
		assertEquals(Player.PREFETCHED, players[1].getState());
	}
}
