package sos.nieuwslicht;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to read candidates with their properties from file
 *
 */
class CandidateReader {
	
	Hashtable candidates;
	
	public CandidateReader() { }
	
	/** read candidates from file */
	public void readCandidates(int mode) throws Exception {
	
		candidates = new Hashtable();
		
		// For each line in the input file:
		//    read candidate info and create a Candidate object
		//    store this object in the candidates hashtable.
		
		// get input file
        InputStream is = Util.getInputResourceAsStream(this.getClass(),"input/candidates.txt", mode);
        
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	 
		try
		{   
		    	// current input line
			String line = null;
		    
		    	// each line represents: 
		    	//      candidate ID
		    	//      candidate Name
		  	//      picture name
		    	//      party name
		    	while ((line = reader.readLine()) != null)
			{	
				// search lines which contain a candidate
				Pattern p = Pattern.compile("^(.*),(.*),(.*),(.*)$");
				Matcher m = p.matcher(line);
	
				if(m.matches()) { 
					// add the line to the list of candidates
			    		Candidate c = new Candidate();
			    		c.setCandidateID(m.group(1));
			    		c.setCandidateName(m.group(2)); 
			    		c.setPictureName(m.group(3), mode); 
			    		c.setPartyName(m.group(4)); 
					candidates.put(c.getCandidateID(),c);
				}
			}
		}
		catch (Exception e)
		{
			Util.popupInformation(null, "Probleem", e.getMessage());
			throw new Exception(e.getMessage());
		} finally {
			reader.close();
		}
	}
    
	/** return set with candidate data */
	public Hashtable getCandidates()
	{
		return candidates;
	}
}
