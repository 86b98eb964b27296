/*
 * Mutable record for one candidate: ID, name, party, picture file with its loaded icon, and a
 * running vote tally. CandidateReader fills it from one line of candidates.txt, and CountAdapter
 * raises the tally while counting.
 */
package sos.nieuwslicht;

import javax.swing.ImageIcon;

/**
 * Class to represent one candidate
 *
 */
public class Candidate {
    String candidateID;
    String candidateName;
    String partyName;
    String picture;
    ImageIcon icon;
    /**
     * The tally starts at zero; incrVotesReceived adds one per counted vote with no upper bound.
     */
    int votesReceived = 0;

    public Candidate() { }
    
    public void setCandidateID(String candidateID) {
        this.candidateID = candidateID;    
    }
    
    public String getCandidateID() {
        return this.candidateID;    
    } 

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;    
    }
    
    public String getCandidateName() {
        return this.candidateName;    
    } 
    
    public void setPartyName(String partyName) {
        this.partyName = partyName;    
    }
    
    public String getPartyName() {
        return this.partyName;    
    } 
    
    /**
     * Also loads the icon from "images/" plus the name through Util, using the same mode. Until
     * this is called, getPicture returns null.
     */
    public void setPictureName(String picture, int mode) {
        this.picture = picture;
        this.icon = Util.getInputResource(this.getClass(), ("images/"+this.picture), mode);    
    }
    
    public String getPictureName() {
        return this.picture;    
    } 
    
    public void setVotesReceived(int votesReceived) {
        this.votesReceived = votesReceived;    
    }
    
    public int getVotesReceived() {
        return this.votesReceived;    
    } 
    
    public void incrVotesReceived() {
        this.votesReceived += 1;    
    }
    
    public ImageIcon getPicture() {
        return this.icon;    
    } 
    
    /**
     * Gives, for example, "0002 Smith: 5".
     */
    public String toString() {
    		return (candidateID + " " + candidateName + ": " + votesReceived);
    }
}
