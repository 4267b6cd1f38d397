/*
 * Loads the piece, board and menu images and the English and Turkish status strings into static
 * fields that other classes read directly. It also builds lookup tables of style indices, shuffled
 * square orders and square values, opens an undecorated 640x640 window and hands control to
 * Menu.init. In main, setLang must run before setPhoto and getTxt, since both pick their language
 * block from lang. readyStyles must run before randomStyle is called. setInitPos must precede
 * dragged so the drag anchor is set.
 */
package main;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class Game {
	public static Container c;
	private static JFrame jf;
	private static int initX, initY;
	private static int lang=0;
	public static int screenWidth = 640, screenHeight=640;
	public static int pressed=0;
	public static Random rand;
	public static Play play;
	public static Menu menu;
	/**
	 * b and w are filled only at indices 1 to 6, so index 0 stays null.
	 */
	public static BufferedImage b[], w[], bg_chess, ico, bg_menu, pin, redBlock, yellowBlock, redCross, undo, restart, darkUndo;
	public static RandomOrder randomOrders[];
	public static List<Byte> randomizer;
	public static int posValues[];
	public static int[] base3Styles, base5Styles, base7Styles;
	public static String txt[];
	public static ArrayList[][] randomStyles;
	public Game() {
		b=new BufferedImage[7];
		w=new BufferedImage[7];
		// Each language owns a block of 12 slots, of which only the first 9 are filled.
		txt=new String[128];
		try {
			for(int i=1;i<=6;i++) {
				b[i]=ImageIO.read(getClass().getResource("/data/b"+i+".png"));
				w[i]=ImageIO.read(getClass().getResource("/data/w"+i+".png"));
			}
			redBlock=ImageIO.read(getClass().getResource("/data/redBlock.png"));
			redCross=ImageIO.read(getClass().getResource("/data/redCross.png"));
			yellowBlock=ImageIO.read(getClass().getResource("/data/yellowBlock.png"));
			bg_chess=ImageIO.read(getClass().getResource("/data/bg_chess.jpg"));
			pin=ImageIO.read(getClass().getResource("/data/pin.png"));
			ico=ImageIO.read(getClass().getResource("/data/ico.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setPhoto() {
		try {
			// The file name ends in lang, so files 0 and 1 must both exist; a missing resource
			// makes getResource return null, and ImageIO.read then throws
			// IllegalArgumentException, which this catch does not handle.
			bg_menu = ImageIO.read(getClass().getResource("/data/bg_menu"+lang+".jpg"));
			undo = ImageIO.read(getClass().getResource("/data/undo"+lang+".png"));
			restart = ImageIO.read(getClass().getResource("/data/restart"+lang+".png"));
			darkUndo = ImageIO.read(getClass().getResource("/data/darkUndo"+lang+".png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void setTxt() {
		for(int i=0;i<2;i++)
		{
			// n is the block offset, so Turkish "Sıra Sizde" lands at 12+2=14.
			int n=12*i;
			switch(i) {
				default:
				{
					break;
				}
				case 0:
				{
					txt[0+n]=". Impossible Move !!";
					txt[1+n]=". Undo Used ! ! ! !";
					txt[2+n]="Your Turn !!";
					txt[3+n]="Computer's Turn ! !";
					txt[4+n]="Computer Checked You !!";
					txt[5+n]="You Checked ! !";
					txt[6+n]="It's a Tie !";
					txt[7+n]="You Lost  ! ! !";
					txt[8+n]="You Win  ! !";
					break;
				}
				case 1:
				{
					txt[0+n]=". İmkansız Hamle !!!";
					txt[1+n]=". Geri Alışınız !!!";
					txt[2+n]="Sıra Sizde !";
					txt[3+n]="Sıra Bilgisayarda !";
					txt[4+n]="Bilgisayar Şah Çekti !!";
					txt[5+n]="Şah Çektiniz !!";
					txt[6+n]="Berabere !!";
					txt[7+n]="Kaybettiniz !!!";
					txt[8+n]="Kazandınız !";
					break;
				}
			}
		}
	}
	public static String getTxt(int i) {
		// With lang 1, getTxt(2) reads txt[14].
		return txt[lang*12+i];
	}
	public static void setLang() {
		Locale currLocale = Locale.getDefault();
	    if (currLocale == null)
	    	currLocale=new Locale(System.getProperty("user.language"), System.getProperty("user.country"));
	    // Only a Turkish language code selects block 1; every other locale gets English.
	    if (currLocale.getLanguage().equals(new Locale("tr").getLanguage())) 
	        lang=1;
	    else
	    	lang=0;
	}
	/**
	 * For base 3 the sum maps onto levels 0 to 6, for example 8 gives (8-5)/2=1, 12 gives 3 and 15
	 * gives (15-6)/2=4; any other base always gets level 3.
	 */
	public static int getLevel(int num, int base) {
		if(base==3) {
			if(num<=6)
				return 0;
			else if(num>=18)
				return 6;
			else if(num<=10)
				return (num-5)/2;
			else if(num>=14)
				return (num-6)/2;
			else
				return 3;
		}
		else
			return 3;
	}
	// Groups style indices by level for bases 3, 5 and 7
	public static void readyStyles() {
		randomStyles=new ArrayList[3][7];
		for(int i=0;i<3;i++)
			for(int j=0;j<7;j++)
				randomStyles[i][j]=new ArrayList<Integer>();
		int arr[]=new int[5];
		int x;
		int q[]=new int[4];
		arr[0]=1;
		arr[2]=2;
		arr[1]=2;
		arr[3]=3;
		arr[4]=4;
		q[0]=3;
		q[1]=5;
		q[2]=7;
		q[3]=9;
		int base;
		// q[base/2] steps base from 3 to 5, to 7, then to 9, which ends the loop after three
		// passes.
		for(base=3;base<=7;base=q[base/2])
		{
			// n is base to the fifth power: 243, 3125 and 16807.
			int n=base*base*base*base*base;
			for(int i=0;i<n;i++)
			{
				x=0;
				int k=i;
				// x weights the five lowest base-3 digits of i by 1,2,2,3,4, even for bases 5 and
				// 7; for example i=5 has digits 2,1,0,0,0, so x=2+2=4, which is level 0.
				for(int j=0;j<5;j++)
				{
					x+=arr[j]*(k%3);
					k/=3;
				}
				// base/2-1 turns bases 3, 5 and 7 into rows 0, 1 and 2.
				randomStyles[base/2-1][getLevel(x,base)].add(i);
			}
		}
	}
	public static RandomOrder makeRandomOrder() {
		RandomOrder order = new RandomOrder();
		// The shuffle uses the shared list in place, so each order copies its 64 values before the
		// next shuffle; it does not draw from rand.
		Collections.shuffle(randomizer);
		for(int i=0;i<64;i++)
			order.x[i]=randomizer.get(i);
		return order;
	}
	public static void setRandomOrders() {
		randomizer=new ArrayList<Byte>();
		for(int i=0;i<64;i++)
			randomizer.add((byte) i);
		// All 100000 permutations are built up front, after the window is already visible.
		randomOrders=new RandomOrder[100000];
		for(int i=0;i<randomOrders.length;i++)
			randomOrders[i]=makeRandomOrder();
	}
	// Square values grow towards the centre, mirrored into all four quadrants
	public static void setPositionValues() {
		posValues=new int[64];
		for(int i=0;i<4;i++)
			for(int j=0;j<4;j++)
				posValues[8*(7-i)+7-j]=posValues[8*(7-i)+j]=posValues[i*8+7-j]=posValues[i*8+j]=(i+j)*2;
	}
	public static void main(String[] args) {
		rand=new Random();
		Game game= new Game();
		setTxt();
		setLang();
		game.setPhoto();
		readyStyles();
		play = new Play();
		menu = new Menu();
		jf = new JFrame();
	    jf.setUndecorated(true);
		c = jf.getContentPane();
		c.setPreferredSize(new Dimension(screenWidth,screenHeight));
		jf.setTitle("Chess Tragedy");
		jf.setIconImage(ico);
		jf.setBounds(0, 0, screenWidth,  screenHeight);
		jf.setResizable(false);
		jf.setVisible(true);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setRandomOrders();
		setPositionValues();
		System.out.println();
		menu.init();
	}
	public static void setInitPos(MouseEvent e) {
		// pressed is set to 1 here and is not cleared anywhere in this class.
		pressed=1;
		initX= e.getXOnScreen();
		initY=e.getYOnScreen();
	}
	public static void dragged(MouseEvent e) {
		// The frame moves by the pointer's screen delta since the last event; the anchor is then
		// reset so each later drag adds only its own step.
		jf.setLocation(jf.getLocation().x + e.getXOnScreen() - initX, jf.getLocation().y + e.getYOnScreen() - initY);
        initX = e.getXOnScreen();
        initY = e.getYOnScreen();
	}
	public static int randomStyle(int level,int base) {
		// level must be 0..6. For bases 5 and 7 only level 3 is filled, and nextInt throws on an empty
		// list.
		return (int) randomStyles[base/2-1][level].get(rand.nextInt(randomStyles[base/2-1][level].size()));
	}
}
