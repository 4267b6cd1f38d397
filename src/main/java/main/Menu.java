/*
 * Menu panel that draws the menu background and maps a click to an action by its 80-pixel row: row
 * 7 exits, any other row starts a game at that level. listen and show are shared with Play. listen
 * reports a click only on a release, and show swaps a panel into Game.c.
 */
package main;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JPanel;

public class Menu extends JPanel {
	public Menu() {
		listen(this, e -> {
			if(e.getY()/80==7)
				System.exit(0);
			Game.play.start(e.getY()/80);
		});
	}
	// Press and drag moves the window; a press released without a drag is a click.
	public static void listen(JPanel p, Consumer<MouseEvent> click) {
		MouseAdapter a=new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Game.setInitPos(e);
			}
			public void mouseDragged(MouseEvent e) {
				Game.dragged(e);
				// Clearing pressed here keeps the release after a drag from counting as a click.
				Game.pressed=0;
			}
			public void mouseReleased(MouseEvent e) {
				if(Game.pressed==1)
					click.accept(e);
				Game.pressed=0;
			}
		};
		p.addMouseListener(a);
		p.addMouseMotionListener(a);
	}
	public static void show(JPanel p) {
		Game.c.removeAll();
		Game.c.add(p);
		Game.c.revalidate();
		Game.c.repaint();
	}
	public void init() {
		show(this);
	}
	protected void paintComponent(Graphics g) {
		g.drawImage(Game.bg_menu,0,0,Game.screenWidth,Game.screenHeight,null);
	}
}
