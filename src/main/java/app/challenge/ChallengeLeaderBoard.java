/*
 * Immutable value holding one participant count; equality, hash code and string form are all
 * derived from that single int.
 */
package app.challenge;

public final class ChallengeLeaderBoard {
   private final int totalParticipants;

   public ChallengeLeaderBoard(int totalParticipants) {
      this.totalParticipants = totalParticipants;
   }

   public final int getTotalParticipants() {
      return this.totalParticipants;
   }

   public boolean equals(Object o) {
      if(this != o) {
         if(o instanceof ChallengeLeaderBoard) {
            ChallengeLeaderBoard other = (ChallengeLeaderBoard)o;
            if(this.totalParticipants == other.totalParticipants) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // The hash is the count itself, so equal boards always hash alike; for example 42
      // participants hash to 42.
      return this.totalParticipants;
   }

   public String toString() {
      return "ChallengeLeaderBoard(totalParticipants=" + this.totalParticipants + ")";
   }
}
