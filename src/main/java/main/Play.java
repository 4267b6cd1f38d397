/*
 * Chess against the computer, with the player as white. A position is one int array that Play
 * never writes into after start, because make returns a copy per move and hist can keep old
 * positions for undo. gen lists moves encoded from*64+to, legal drops those leaving the king
 * attacked, and answer picks black's reply with a noisy alpha-beta search. think blocks input
 * while black thinks.
 */
package main;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// Squares run 0 (a8) to 63 (h1); pieces 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen, 6 king,
// white above 0 and black below. s[64+q] is 1 once square q was moved from or to, s[128] the en passant square.
public class Play extends JPanel {
	/**
	 * Directions 0-3 are straight, 4-7 diagonal and 8-15 knight jumps.
	 */
	public static int DR[]={-1,1,0,0,-1,-1,1,1,-2,-2,-1,-1,1,1,2,2}, DC[]={0,0,-1,1,-1,1,-1,1,-1,1,-2,2,-2,2,-1,1};
	/**
	 * A[p] to B[p] are the directions piece p uses: rook 0..4, bishop 4..8, queen and king 0..8.
	 */
	public static int A[]={0,0,8,4,0,0,0}, B[]={0,0,16,8,4,8,8}, V[]={0,100,300,300,500,900,0}, R[]={4,2,3,5,6,3,2,4};
	public static byte o[];
	public int s[], level, sel, bad, end, depth, pos, rnd;
	public boolean think;
	public String msg;
	public ArrayList<int[]> hist;
	public Play() {
		Menu.listen(this, this::click);
	}
	public void start(int lv) {
		level=lv;
		int st=Game.randomStyle(lv,3);
		// st is read as base-3 digits, e.g. st=100 (10201) gives rnd=10*(6-1-0-2)=30, pos=0 and
		// depth=1.
		rnd=10*(6-st%3-st/3%3-st/9%3);
		pos=st/27%3;
		depth=st/81;
		o=Game.randomOrders[Game.rand.nextInt(Game.randomOrders.length)].x;
		s=new int[129];
		s[128]=-1;
		for(int i=0;i<8;i++) {
			s[i]=-(s[56+i]=R[i]);
			s[8+i]=-1;
			s[48+i]=1;
		}
		hist=new ArrayList<int[]>();
		sel=bad=-1;
		end=0;
		msg=Game.getTxt(2);
		Menu.show(this);
	}
	void click(MouseEvent e) {
		// Squares are 70 pixels from offset 40, e.g. (180,250) is row 3, column 2, square 26.
		int x=e.getX(), y=e.getY(), q=(y-40)/70*8+(x-40)/70;
		if(think)
			return;
		if(y>=600) {
			if(x>=320)
				Game.menu.init();
			else if(!hist.isEmpty()) {
				// hist holds the position before each player move, so undo also takes back black's
				// reply.
				s=hist.remove(hist.size()-1);
				sel=bad=-1;
				end=0;
				msg=hist.size()+1+Game.getTxt(1);
			}
		}
		else if(end==0&&x>=40&&y>=40&&x<600) {
			bad=-1;
			if(s[q]>0)
				sel=q;
			else if(sel>=0) {
				if(legal(s,1).contains(sel*64+q)) {
					hist.add(s);
					s=make(s,sel*64+q);
					turn(-1);
					think=end==0;
				}
				else {
					bad=q;
					msg=hist.size()+1+Game.getTxt(0);
				}
				sel=-1;
			}
		}
		repaint();
		// The answer is queued after the repaint, so that the message shows while it thinks.
		if(think)
			SwingUtilities.invokeLater(this::answer);
	}
	void turn(int side) {
		boolean c=check(s,side), none=legal(s,side).isEmpty();
		end=none?1:0;
		// Stalemate is text 6 for both sides; otherwise it is mate 7, check 4 or turn 2, plus one
		// after white's move.
		msg=Game.getTxt(none&&!c?6:(none?7:c?4:2)+(side>0?0:1));
	}
	void answer() {
		int best=-1<<20, bm=0;
		for(int m:legal(s,-1)) {
			// The window r-best lets search stop once white's score shows this move can't beat
			// best.
			int r=Game.rand.nextInt(rnd+1), v=r-search(make(s,m),1,depth,-1<<20,r-best);
			if(v>best) {
				best=v;
				bm=m;
			}
		}
		s=make(s,bm);
		turn(1);
		repaint();
		// Clicks queued while it thought are dropped.
		SwingUtilities.invokeLater(()->think=false);
	}
	int search(int s[], int side, int d, int a, int b) {
		boolean any=false;
		for(int m:gen(s,side,true)) {
			int t[]=make(s,m), v=0;
			if(check(t,side))
				continue;
			// At depth 0 the first legal move shows s is neither mate nor stalemate, so s itself
			// is scored.
			if(d==0) {
				for(int q=0;q<64;q++)
					if(s[q]!=0)
						v+=Integer.signum(s[q])*(V[Math.abs(s[q])]+pos*Game.posValues[q]);
				return side*v;
			}
			any=true;
			a=Math.max(a,-search(t,-side,d-1,-b,-a));
			if(a>=b)
				break;
		}
		// A mate found with more depth left scores lower, so nearer mates weigh more; stalemate is
		// 0.
		return any?a:check(s,side)?-100000-1000*d:0;
	}
	public static List<Integer> gen(int s[], int side, boolean all) {
		List<Integer> l=new ArrayList<Integer>();
		// Walking squares in the order o sets the order in which the search tries moves.
		for(int f:o) {
			int p=s[f]*side, r=f/8, c=f%8, q=f-8*side;
			if(p==1) {
				if(s[q]==0) {
					l.add(f*64+q);
					if(r==(side>0?6:1)&&s[q-8*side]==0)
						l.add(f*64+q-8*side);
				}
				for(int d=-1;d<2;d+=2)
					if(c+d>=0&&c+d<8&&(s[q+d]*side<0||q+d==s[128]))
						l.add(f*64+q+d);
			}
			else if(p>1)
				for(int k=A[p];k<B[p];k++)
					for(int i=1;;i++) {
						int y=r+DR[k]*i, x=c+DC[k]*i, t;
						if(y<0||y>7||x<0||x>7||(t=s[y*8+x]*side)>0)
							break;
						l.add(f*64+y*8+x);
						if(t<0||p==2||p==6)
							break;
					}
			// Castling needs unmoved king and rook squares, an empty path and no attacked king
			// square. all=false skips it, so att doesn't recurse.
			if(p==6&&all&&s[64+f]==0)
				for(int d=-1;d<2;d+=2)
					if(s[64+(d>0?f+3:f-4)]==0&&s[f+d]==0&&s[f+2*d]==0&&(d>0||s[f-3]==0)&&!att(s,f,side)&&!att(s,f+d,side)&&!att(s,f+2*d,side))
						l.add(f*64+f+2*d);
		}
		return l;
	}
	// Whether the other side attacks square q, found by putting a piece of this side on it.
	public static boolean att(int s[], int q, int side) {
		int t[]=s.clone();
		// A king is placed so that enemy pawns see a capture target.
		t[q]=6*side;
		for(int m:gen(t,-side,false))
			if(m%64==q)
				return true;
		return false;
	}
	public static boolean check(int s[], int side) {
		for(int q=0;q<64;q++)
			if(s[q]==6*side)
				return att(s,q,side);
		return false;
	}
	public static List<Integer> legal(int s[], int side) {
		List<Integer> l=gen(s,side,true);
		l.removeIf(m->check(make(s,m),side));
		return l;
	}
	public static int[] make(int s[], int m) {
		int t[]=s.clone(), f=m/64, q=m%64, p=t[f], r=q>f?f+3:f-4;
		t[q]=p;
		t[f]=0;
		t[128]=-1;
		t[64+f]=t[64+q]=1;
		if(Math.abs(p)==1) {
			// A pawn changing file onto an empty square takes en passant, and the taken pawn is
			// one row behind q.
			if(f%8!=q%8&&s[q]==0)
				t[q+8*p]=0;
			if(Math.abs(f-q)==16)
				t[128]=(f+q)/2;
			if(q<8||q>55)
				t[q]=5*p;
		}
		// Example: king 60 to 62 moves the rook from 63 to 61.
		if(Math.abs(p)==6&&Math.abs(f-q)==2) {
			t[(f+q)/2]=t[r];
			t[r]=0;
		}
		return t;
	}
	protected void paintComponent(Graphics g) {
		List<Integer> l=legal(s,1);
		g.drawImage(Game.bg_chess,0,0,null);
		for(int q=0;q<64;q++) {
			int x=40+q%8*70, y=40+q/8*70, p=s[q];
			if(p!=0)
				g.drawImage(p>0?Game.w[p]:Game.b[-p],x,y,null);
			if(Math.abs(p)==6&&check(s,p/6))
				g.drawImage(Game.redBlock,x,y,null);
			// With no selection, sel*64+q is negative and matches no move.
			if(l.contains(sel*64+q))
				g.drawImage(Game.yellowBlock,x,y,null);
			if(q==bad)
				g.drawImage(Game.redCross,x,y,null);
			if(q==sel)
				g.drawImage(Game.pin,x,y,null);
		}
		g.drawImage(hist.isEmpty()?Game.darkUndo:Game.undo,100,600,null);
		g.drawImage(Game.restart,420,600,null);
		g.setFont(g.getFont().deriveFont(20f));
		g.drawString(msg,40,28);
	}
}
