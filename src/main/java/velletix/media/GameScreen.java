/*
 * A full-screen canvas whose paint calls drawFrame, which is empty here so subclasses supply the
 * drawing. Static helpers draw a window of an image, a 29x68 light-blue offscreen buffer is
 * painted vertically flipped as a sprite, and four shared MIDI players are loaded and started or
 * stopped by index. createBuffer must run before drawSprite or getBufferGraphics, and loadSounds
 * before toggleSound has any effect.
 */
package velletix.media;

import com.hellomoto.fullscreen.FullCn;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameScreen extends FullCn {

	 public static final int KEY_UP = -1;
	    public static final int KEY_DOWN = -2;
	    public static final int KEY_LEFT = -3;
	    public static final int KEY_RIGHT = -4;
	    public static final int KEY_FIRE = -5;
	    public static final int KEY_SOFT_LEFT = -6;
	    public static final int KEY_SOFT_RIGHT = -7;
	    
	    /** screen size */
	    public static final int SCREEN_WIDTH = 176;
	    public static final int SCREEN_HEIGHT = 220;

	public GameScreen() {
		 super();
	        setFullScreenMode(true); 
	}

	public void paint(Graphics g) {
		drawFrame(g);
	}
    
	public void drawFrame(Graphics g) {};

	// sprite work
	public static void drawImageAt(Graphics g, Image img, int[] dim) {
		// dim holds screen x,y at 0,1, the offset inside the image at 2,3, and width,height at
		// 4,5; e.g. {10,20,30,0,16,16} clips to x 10..26 and draws the image at (-20,20), showing
		// image columns 30..46.
		int framex = dim[0];
		int framey = dim[1];
		int framewidth = dim[4];
		int frameheight = dim[5];
		int framelayerx = dim[2];
		int framelayery = dim[3];
		g.setClip(framex, framey, framewidth, frameheight);
		g.drawImage(img, framex - framelayerx, framey - framelayery,
				Graphics.LEFT | Graphics.TOP); // top left corner
	}
	
	public Image buffer;
	public void createBuffer() {
		buffer = Image.createImage(29, 68);
		Graphics bg = buffer.getGraphics();
		bg.setColor(0xb3d9ff);
		bg.fillRect(0, 0, 29, 68);
	}

	public Graphics getBufferGraphics() throws Exception {
		return buffer.getGraphics();
	}

	public void drawSprite(Graphics g, int px, int py) {
		// Resets any clip left by drawImageAt so the whole screen is drawable.
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		Sprite s = new Sprite(buffer);
		// Mirroring then rotating 180 degrees amounts to a vertical flip.
		s.setTransform(Sprite.TRANS_MIRROR_ROT180);
		s.setPosition(px, py-1);
		s.paint(g);
	}
	
	// sound work
	private static final String MIDI_MIME_TYPE = "audio/midi";
	/**
	 * Static, so all instances share these; a slot stays null if loading failed.
	 */
	private static Player[] players = new Player[4];
	
	public void loadSounds() {
		loadPlayer(0, "/0.s", MIDI_MIME_TYPE);
		loadPlayer(1, "/1.s", MIDI_MIME_TYPE);
		loadPlayer(2, "/2.s", MIDI_MIME_TYPE);
		loadPlayer(3, "/3.s", MIDI_MIME_TYPE);
	}
	
	/**
	 * sound must be 0..3; other values throw ArrayIndexOutOfBoundsException before the try.
	 */
	public void toggleSound(int sound, boolean on) {
		controlPlayer(sound, on);
	}
	
	/**
	 * Players 1 and 3 repeat 1000 times, the others play once.
	 */
	private int loopCounts[] = new int[] { 1, 1000, 1, 1000 };

	private void loadPlayer(int n, final String location,
			final String mimeType) {
		players[n] = createPlayer(location, mimeType);
	}

	private void controlPlayer(final int n, boolean play) {
		final Player player = players[n];
		if (player != null) {
			try {
				if (play) {
					player.realize();
					// stop comes before setLoopCount because MMAPI rejects that call on a started
					// player.
					player.stop();
					player.setLoopCount(loopCounts[n]);
					player.start();
				} else {
					player.stop();
				}
			} catch (Exception executionException) {
			}
		}
	}

	private Player createPlayer(final String location, final String mimeType) {
		Player newPlayer = null;
		try {
			// Any failure leaves null, which controlPlayer skips silently.
			newPlayer = Manager.createPlayer(getClass()
					.getResourceAsStream(location), mimeType);
		} catch (IOException ioException) {
		} catch (Exception executionException) {
		}
		return newPlayer;
	}	
}
