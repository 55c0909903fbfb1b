// Stand-in for the phone maker's full-screen canvas API, which no registry serves.
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {
}
