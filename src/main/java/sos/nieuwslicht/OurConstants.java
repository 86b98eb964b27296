/*
 * Constants shared by every class that implements this interface, so they can be used without a
 * prefix. They include run-mode flags, window sizes, table column indices, fonts, colours,
 * borders, and system properties read once when the interface is loaded.
 */
package sos.nieuwslicht;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public interface OurConstants {	
	
	// server or client?
	public static final int CLIENT = 0;
	/**
	 * Main picks SERVER when started without arguments and CLIENT otherwise.
	 */
	public static final int SERVER = 1;
  
	// what are we? 
	public static final String RELEASE = "v1.5";
	public static final String CTITLE = "Stemmachine Client "+"("+RELEASE+")"; 
	public static final String STITLE = "Stemmachine Server "+"("+RELEASE+")"; 
	
	public static final int TERM_WIDTH = 900;
	public static final int TERM_HEIGHT = 675;
	/**
	 * Fractions of the server frame's height and width given to the result chart.
	 */
	public static final float HFACTOR = 0.45f;
	public static final float WFACTOR = 0.65f;	
	
	public static final int FLD_WIDTH = 3;
	
	/**
	 * CountAdapter's mode. In UNFAIR mode an uncounted vote goes to the BUSH_ID candidate while
	 * that candidate's votes divided by (counted votes + 1) is below the slider percentage.
	 */
	public static final int FAIR = 0;
	public static final int UNFAIR = 1;
	
	/**
	 * RECOUNT makes CountAdapter reset the server before it reads the votes again.
	 */
	public static final int INITIAL = 0;
	public static final int RECOUNT = 1;
    
    
	/**
	 * Indexes into the server's panel array. CountAdapter reads the counted-votes field as
	 * component 5 of STATUS_PANEL.
	 */
	public static final int STATUS_PANEL = 2;
	public static final int RESULT_PANEL = 4;
	
	public static final int DELAY = 0;
    
	/**
	 * Must match the first field of lines in candidates.txt, because that field is the key in the
	 * candidates Hashtable.
	 */
	public static final String BUSH_ID = "0001";
	public static final String KERRY_ID = "0002";
	public static final String BLANCO_ID = "9999";
	
	public static final float FRAUD_FACTOR = 3.0f;
	
	public static final int VOTENUMBER_LENGTH = 4;
	
	public static final String UNKNOWN_CANDIDATE = "Onbekende kandidaat";
	
	// shutdown password of the terminal; set it with -Dstemmachine.password=...
	public static final String EXIT_WORD = System.getProperties().getProperty("stemmachine.password", "exit");
	
	// system variables
	public static final String TEMPDIR = System.getProperties().getProperty("java.io.tmpdir", ".");
	/**
	 * Ballot joins TEMPDIR and this separator to build the out.ps path.
	 */
	public static final String FILESEP = System.getProperties().getProperty("file.separator");
	public static final String OSNAME = System.getProperties().getProperty("os.name");
	public static final String OSARCH = System.getProperties().getProperty("os.arch");
	public static final String OSVERSION = System.getProperties().getProperty("os.version");
   
	// number of a column
	public static final int COUNTED_COLUMN = 0;
	/**
	 * Column positions in the vote table; they must follow the order of the table model's columns.
	 */
	public static final int VOTER_ID_COLUMN = 1;
	public static final int STATUS_COLUMN = 2;
	public static final int CANDIDATE_NAME_COLUMN = 3;
	public static final int CANDIDATE_ID_COLUMN = 4;
	
	// font for labels
	public static final int FONTSIZE = 16;	
	/**
	 * Fonts are created once, when the interface is loaded.
	 */
	public static final Font LBLFONT = new Font("SansSerif", Font.BOLD, FONTSIZE);
	// font for textfields	
	public static final Font TFFONT = new Font("Monospaced", Font.BOLD, FONTSIZE+6);
	// font for table	
	public static final Font TABLEFONT = new Font("Monospaced", Font.PLAIN, FONTSIZE);
	
	// marker counter for sliders
	public static final int MAJOR_TICK = 10;
	/**
	 * Spacing of the major and minor tick marks on the slider.
	 */
	public static final int MINOR_TICK = 5;
    	// initial value for the slider
    	public static final int INITIAL_PERCENTAGE = 67;
    
    	// message popup options
	public static final Object[] OK_OPTIONS = new Object[] {"OK"};
	/**
	 * Labels for the two buttons of a two-choice popup.
	 */
	public static final Object[]  OK_NOTOK_OPTIONS = new Object[] {"Afdruk is JUIST","Afdruk is ONJUIST"};
	
	// various borders
	public static final LineBorder border2 = new LineBorder(Color.gray, 2);
	/**
	 * Shared borders of 5 and 7 pixels of empty padding.
	 */
	public static final EmptyBorder border5 = new EmptyBorder(5, 5, 5, 5);
	public static final EmptyBorder border7 = new EmptyBorder(7, 7, 7, 7);
	
	// various colors
	public static final Color ourBlue = new Color(0, 164, 215);
	public static final Color ourRed = new Color(190, 49, 26);
	public static final Color ourGreen = new Color(98, 187, 70);
	public static final Color ourYellow = new Color(255, 255, 224);
	public static final Color ourGray = new Color(244, 244, 244);
	/**
	 * Aliases, so the background colours can be changed in one place.
	 */
	public static final Color ourBackground = ourYellow;
	public static final Color ourChartBackground = ourYellow;
	public static final Color ourHighlight = new Color(204, 206, 252);

}
