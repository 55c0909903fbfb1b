/*
 * Builds a GameScreen whose drawFrame clears to black, copies the buffer's top-left 16x16 frame to
 * (10,20) and draws the sprite at (74,77). It then prepares the buffer and sounds, starts sound 1
 * and shows the screen.
 */
package velletix.media;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

	public void startApp() {
		GameScreen screen = new GameScreen() {
			public void drawFrame(Graphics g) {
				g.setColor(0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				drawImageAt(g, buffer, new int[] { 10, 20, 0, 0, 16, 16 });
				drawSprite(g, 74, 77);
			}
		};
		screen.createBuffer();
		screen.loadSounds();
		screen.toggleSound(1, true);
		Display.getDisplay(this).setCurrent(screen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
