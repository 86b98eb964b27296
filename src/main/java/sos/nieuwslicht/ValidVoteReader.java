/*
 * Loads the accepted vote entries from input/validvotes.txt, one trimmed line per entry, for later
 * retrieval through getValidVotes.
 */
package sos.nieuwslicht;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lees geldige stemmen
 */

class ValidVoteReader {
    ArrayList validvotes;

    public ValidVoteReader () {};

    /**
     * Leest het bestand met geldige stemmen.
     */
    public void readValidVotes(int screen) throws Exception {
        // Each call starts a fresh list, so repeated reads do not accumulate.
        validvotes = new ArrayList();

		// InputSteam naar de te lezen file in de jar file
		InputStream in = Util.getInputResourceAsStream(this.getClass(), "input/validvotes.txt", screen);
		BufferedReader bin = new BufferedReader(new InputStreamReader(in));

        try {
            String theLine = null;
			Pattern pattern = null;
			Matcher matcher = null;
			while((theLine = bin.readLine()) != null)
    		{
                // The pattern matches every line readLine returns, because line terminators are
                // already stripped, so blank lines are kept as empty strings.
                pattern = Pattern.compile("^(.*)$");
                matcher = pattern.matcher(theLine);
                if (matcher.matches())
                    validvotes.add(
						matcher.group(1).trim()
					);	
            }
        }
        catch (Exception exc) {
            exc.printStackTrace();
            throw new Exception(exc.getMessage());
        }
        finally {
            // Closing the reader also closes the stream obtained from Util.
            bin.close();
        }
    }

    public ArrayList getValidVotes() {
        return validvotes;
    }

}

// eof
