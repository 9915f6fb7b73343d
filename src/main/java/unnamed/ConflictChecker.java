/*
 * Decides whether two ContactData overlap: equal nonzero flags settle it by their sign, otherwise
 * each side's mask must share bits with the other's type.
 */
package unnamed;

public class ConflictChecker {
    
    public boolean overlaps(ContactData a, ContactData b) {
        LayoutFlags flagsA = a.getFlags();
        LayoutFlags flagsB = b.getFlags();
        
        if (flagsA.flags == flagsB.flags && flagsA.flags != 0) {
            return flagsA.flags > 0;
        }
        
        return ((flagsA.mask & flagsB.type) != 0)
            && ((flagsA.type & flagsB.mask) != 0);
    }
    
}
