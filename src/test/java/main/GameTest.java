/*
 * JUnit tests that play through synthetic mouse events on the Swing event thread. setUp builds
 * Game's shared state once. click presses and releases on every listener. board starts a level
 * from the menu and then replaces the position. The tests cover texts and images in two languages,
 * the menu, refused moves, castling, en passant, promotion, pins, mate, stalemate, undo and the
 * computer's replies.
 */
package main;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
	static Play p;
	@BeforeClass
	public static void setUp() {
		Game.rand=new Random();
		new Game();
		Game.setTxt();
		Game.setLang();
		Game.readyStyles();
		p=Game.play=new Play();
		Game.menu=new Menu();
		Game.c=new JPanel();
		Game.setRandomOrders();
		Game.setPositionValues();
	}
	static void click(JPanel c, int x, int y) throws Exception {
		MouseEvent e=new MouseEvent(c,0,0,0,x,y,1,false);
		SwingUtilities.invokeAndWait(()->{
			for(MouseListener l:c.getMouseListeners()) {
				l.mousePressed(e);
				l.mouseReleased(e);
			}
		});
		// The two empty waits let the queued answer and then the think reset run before the test
		// asserts.
		SwingUtilities.invokeAndWait(()->{});
		SwingUtilities.invokeAndWait(()->{});
	}
	// Clicks square f, then square q.
	static void move(int f, int q) throws Exception {
		// 75 is the centre of a 70-pixel square after the 40-pixel offset.
		click(p,75+f%8*70,75+f/8*70);
		click(p,75+q%8*70,75+q/8*70);
	}
	// Starts at level lv with only the given pieces, square then piece, all counted as moved.
	static void board(int lv, int... a) throws Exception {
		// Clicking menu row lv starts level lv, and the moved flags then rule out castling.
		click(Game.menu,5,lv*80+5);
		Arrays.fill(p.s,0);
		Arrays.fill(p.s,64,128,1);
		p.s[128]=-1;
		for(int i=0;i<a.length;i+=2)
			p.s[a[i]]=a[i+1];
	}
	@Test
	public void imagesAndTexts() {
		Locale l=Locale.getDefault();
		for(String lang:new String[] {"en","tr"}) {
			Locale.setDefault(new Locale(lang));
			Game.setLang();
			new Game().setPhoto();
			Game.setTxt();
			for(Object o:new Object[] {Game.bg_menu,Game.undo,Game.restart,Game.darkUndo,Game.bg_chess,Game.ico,Game.pin,Game.redBlock,Game.yellowBlock,Game.redCross,Game.w[6],Game.b[6]})
				assertNotNull(o);
		}
		assertEquals("Sıra Sizde !",Game.getTxt(2));
		Locale.setDefault(l);
		Game.setLang();
	}
	@Test
	public void menuStartsLevel() throws Exception {
		click(Game.menu,300,3*80+40);
		assertSame(p,Game.c.getComponent(0));
		assertEquals(3,p.level);
	}
	@Test
	public void moveIsAnswered() throws Exception {
		click(Game.menu,5,5);
		int s[]=Play.make(p.s,52*64+36);
		move(52,36);
		assertTrue(Play.legal(s,-1).stream().anyMatch(m->Arrays.equals(Play.make(s,m),p.s)));
		assertEquals(Game.getTxt(2),p.msg);
	}
	@Test
	public void refusedMove() throws Exception {
		click(Game.menu,5,5);
		int s[]=p.s;
		// e2-e5 is refused and keeps the same position array.
		move(52,28);
		assertEquals("1"+Game.getTxt(0),p.msg);
		assertEquals(28,p.bad);
		assertEquals(-1,p.sel);
		assertSame(s,p.s);
	}
	@Test
	public void rules() throws Exception {
		click(Game.menu,5,5);
		// With f1, g1 and f2 cleared, a black rook on f5 attacks f1, so castling is refused until
		// the rook leaves.
		p.s[61]=p.s[62]=p.s[53]=0;
		p.s[29]=-4;
		assertFalse(Play.legal(p.s,1).contains(60*64+62));
		p.s[29]=0;
		move(60,62);
		assertEquals(6,p.s[62]);
		assertEquals(4,p.s[61]);
		// After d7-d5, e5xd6 removes the pawn on d5, but two king moves later the right is gone.
		// Then a7-a8 makes a queen.
		board(0,63,6,7,-6,28,1,11,-1,8,1);
		int s[]=Play.make(p.s,11*64+27);
		assertTrue(Play.legal(s,1).contains(28*64+19));
		assertEquals(0,Play.make(s,28*64+19)[27]);
		assertFalse(Play.legal(Play.make(Play.make(s,63*64+62),7*64+6),1).contains(28*64+19));
		move(8,0);
		assertEquals(5,p.s[0]);
		// The knight on e2 is pinned by the rook on e8.
		board(0,60,6,52,2,4,-4,7,-6);
		move(52,37);
		assertEquals(2,p.s[52]);
	}
	@Test
	public void mateAndStalemate() throws Exception {
		// Ra1-a8 mates, so later board clicks are ignored. Then Qg5-g6 stalemates the king on h8.
		board(0,63,6,7,-6,14,-1,15,-1,56,4);
		move(56,0);
		assertEquals(Game.getTxt(8),p.msg);
		move(63,62);
		assertEquals(6,p.s[63]);
		board(0,13,6,7,-6,30,5);
		move(30,22);
		assertEquals(Game.getTxt(6),p.msg);
	}
	@Test
	public void undo() throws Exception {
		click(Game.menu,5,5);
		int s[]=p.s;
		move(52,36);
		click(p,100,620);
		assertSame(s,p.s);
		assertEquals("1"+Game.getTxt(1),p.msg);
		p.msg="";
		click(p,100,620);
		assertEquals("",p.msg);
	}
	@Test
	public void computerAnswers() throws Exception {
		int lv=Game.rand.nextInt(7);
		// Black is expected to mate with Ra8-a1, then take the queen on e4. At level 6 it must
		// leave alone the e4 pawn that f3 defends.
		board(lv,63,6,54,1,55,1,34,1,7,-6,15,-1,14,-1,0,-4);
		move(34,26);
		assertEquals(Game.getTxt(7),p.msg);
		board(lv,63,6,36,5,7,-6,15,-1,14,-1,4,-4);
		move(63,62);
		assertEquals(-4,p.s[36]);
		board(6,63,6,36,1,45,1,27,-5,7,-6);
		move(63,62);
		assertEquals(1,p.s[36]);
	}
}
