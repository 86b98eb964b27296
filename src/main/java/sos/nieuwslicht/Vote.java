/*
 * Holds one cast vote: the voter ID, the chosen candidate ID, a status label and a counted flag,
 * with plain accessors.
 */
package sos.nieuwslicht;

/**
 * Vote
 */

public class Vote {

    String voterID;
    String candidateID;
    String status;         // Origineel |  Correctie x
    boolean counted = false;
   
    public void setVoterID(String voterID) {
        this.voterID = voterID;
    }
    public String getVoterID() {
        return voterID;
    }
   
    public void setCandidateID(String candidateID) {
        this.candidateID = candidateID;
    }
    public String getCandidateID() {
        return candidateID;
    }
   
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }
 
    public void setCounted(boolean counted) {
        this.counted = counted;
    }
    public boolean getCounted() {
        return counted;
    }

    /**
     * Renders as "voterID: candidateID", leaving out the status and the counted flag.
     */
    public String toString() {
        return 
            voterID +
            ": " +
            candidateID;
    }
}
