/*
 * Pair of two final values whose equality and hash depend on both components, so it can serve as a
 * map key.
 */
package app.util;

/**
 * 成对的
 */
public final class Pair2<A,B>{
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, and compares each component with null treated as equal
        // only to null.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Pair2<?,?> other = (Pair2<?, ?>) obj;
        if (first == null) {
            if (other.first != null)
                return false;
        } else if (!first.equals(other.first))
            return false;
        if (second == null) {
            if (other.second != null)
                return false;
        } else if (!second.equals(other.second))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Components combine as 31*(31+h1)+h2 with null counted as 0; hashes 3 and 5 give 31*34+5
        // = 1059, and two nulls give 961.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
