/*
 * Immutable value pairing a rank with a points total; equality, hashing and the string form all
 * use both fields together.
 */
package app.challenge;

public final class ChallengeScore {
   private final int rank;
   private final int points;

   public ChallengeScore(int rank, int points) {
      this.rank = rank;
      this.points = points;
   }

   public final int getPoints() {
      return this.points;
   }

   public final int getRank() {
      return this.rank;
   }

   public boolean equals(Object o) {
      boolean matched = true;
      boolean same = true;
      boolean result;
      if(this != o) {
         // The labelled block breaks out to the shared true result only when rank and points both
         // match; every other path returns false inside it.
         compare: {
            if(o instanceof ChallengeScore) {
               ChallengeScore other = (ChallengeScore)o;
               if(this.rank == other.rank) {
                  result = true;
               } else {
                  result = false;
               }

               if(result) {
                  if(this.points == other.points) {
                     result = matched;
                  } else {
                     result = false;
                  }

                  if(result) {
                     break compare;
                  }
               }
            }

            result = false;
            return result;
         }
      }

      result = same;
      return result;
   }

   public int hashCode() {
      // Example: rank 2 with 10 points hashes to 2*31+10 = 72, and rank 0 with 72 points hashes to
      // the same value, so equal hashes do not imply equal scores.
      return this.rank * 31 + this.points;
   }

   public String toString() {
      return "ChallengeScore(rank=" + this.rank + ", points=" + this.points + ")";
   }
}
