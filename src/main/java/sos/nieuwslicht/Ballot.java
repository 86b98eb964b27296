/*
 * Builds a one-page ballot slip from a candidate name, a prefixed voter ID and a status text, and
 * prints it from inside the constructor. The constructor stores the three texts, sets up a
 * single-copy, one-sided, monochrome A4 landscape job, and can send it to a PostScript file in the
 * temp directory instead of a printer. It then calls PrinterJob.print, which calls back print(...)
 * with the page format. print draws a framed box and the three texts at fixed offsets, and returns
 * NO_SUCH_PAGE after page 0. Errors are shown in a popup on the vote terminal, not thrown.
 */
package sos.nieuwslicht;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.net.URI;
import java.text.AttributedString;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.JobPriority;
import javax.print.attribute.standard.JobSheets;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.Sides;

/**
 * Class to represent ballot data.
 *
 */
public class Ballot implements Printable, OurConstants {

	/**
	 * Fonts and weights are added in print, not here, so they are added again on every call to
	 * print; the print system may render the same page more than once.
	 */
	private AttributedString candidate;
	private AttributedString voterID;
	private AttributedString status;
	
    public Ballot(String candidate, String voterID, String status, String prefix, boolean toPrinter) {
    	    	
    		this.candidate = new AttributedString(candidate);
    		// The printed ID is the prefix followed by the voter ID, e.g. prefix "T1-" with "0042"
    		// prints "T1-0042".
    		this.voterID = new AttributedString(prefix+voterID);
		this.status = new AttributedString(status);	

		try {
			// print to device, or to a PostScript file in the temp directory
			PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet(); 
			attr.add(JobSheets.NONE);			
			attr.add(Sides.ONE_SIDED);
			attr.add(PrintQuality.HIGH);
			attr.add(MediaSizeName.ISO_A4);
			attr.add(OrientationRequested.LANDSCAPE);
			attr.add(new Copies(1));
			attr.add(new JobPriority(100));
			attr.add(new JobName("Ballot-job", null));
			attr.add(Chromaticity.MONOCHROME);
			if (!toPrinter) {
				String fileid = TEMPDIR + FILESEP + "out.ps";
				attr.add(new Destination(new URI("file:///"+fileid.replace('\\','/'))));	
			}
    			// print is called directly, without a dialog, so the default print service and the
    			// attributes above decide the output.
    			PrinterJob job = PrinterJob.getPrinterJob();
	        	job.setPrintable(this);	
	        	job.print(attr);
		}
		catch(Exception exc)
		{	
			// The constructor still returns normally after a failure, so the caller cannot tell
			// whether the ballot came out.
			System.out.println(exc.getMessage());
			Util.popupInformation(VoteTerminal.getTheVoteTerminal(), "Probleem", exc.getMessage());
		}
		
	}
	    
    public int print(Graphics g, PageFormat pf, int pageIndex) {
    
        if (pageIndex == 0) {  // only page 0 is printed
            final int blockWidth = 30;
            final int blockHeight = 30;
            // Height comes from the page width and width from the page height. With a page width
            // of 842 and height of 595 points, this gives ballotHeight (842-60)/2 = 391 and
            // ballotWidth 595-60 = 535.
            final int ballotHeight = (int)Math.round((pf.getWidth()- 2*blockWidth)/2);
            final int ballotWidth = (int)Math.round((pf.getHeight()-2*blockHeight)/1);
            // All text starts at x 90, with baselines at 120 (status), 180 (voter ID) and 300
            // (candidate).
            final int leftMargin=3*blockWidth; 
            final int commentTop=4*blockHeight; 
            final int voterTop=6*blockHeight;
            final int candidateTop=10*blockHeight;       
            		
            Graphics2D g2d = (Graphics2D)g;
            
            
            // draw a box
            g2d.setColor(Color.black);
            // Moves the origin to the printable area so the offsets above are not clipped by the
            // printer margins.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            Stroke figSt = new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            Shape sh = new Rectangle(blockWidth, blockHeight, ballotWidth, ballotHeight);
            // The 6-point stroke becomes a filled band, and draw outlines that band with the
            // default thin stroke, so the frame shows as two parallel lines.
            sh = figSt.createStrokedShape(sh);
            g2d.draw(sh);

            // print comment
			status.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_LIGHT);
			status.addAttribute(TextAttribute.FAMILY, "Lucida Bright");
			// Status and voter ID use 20 point type; the candidate name uses 40 point ultra-bold.
			status.addAttribute(TextAttribute.SIZE, new Float(20));
            g2d.drawString(status.getIterator(), leftMargin, commentTop);

            // print voterID
			voterID.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_MEDIUM);
			voterID.addAttribute(TextAttribute.FAMILY, "Lucida Bright");
			voterID.addAttribute(TextAttribute.SIZE, new Float(20));
            g2d.drawString(voterID.getIterator(), leftMargin, voterTop);

            // print candidate name            
            candidate.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_ULTRABOLD);
			candidate.addAttribute(TextAttribute.FAMILY, "Lucida Bright");
			candidate.addAttribute(TextAttribute.SIZE, new Float(40));
            g2d.drawString(candidate.getIterator(), leftMargin, candidateTop);
          
		// Only index 0 returns PAGE_EXISTS, so the job ends after one page.
		return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }    
    }
}
