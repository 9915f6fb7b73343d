/*
 * Handles polygon contacts by casting the base Contact's fixture and body values to FixtureHolder
 * and BodyHolder, then handing them, the manifold and both transforms to the solver delegate's
 * collide.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class PolygonContact extends Contact {


    public PolygonContact(ContactSolverDef contactSolverDef) {
        super(contactSolverDef);
    }

    @Override
    public void solveContact(Manifold manifold, Transform xfA, Transform xfB) {
        // Either cast throws ClassCastException if the value holds another type.
        FixtureHolder fieHolder = (FixtureHolder) fixture.getValue();
        BodyHolder bodyHolder = (BodyHolder) body.getValue();
        solver.getDelegate().collide(manifold, fieHolder, xfA, bodyHolder, xfB);
    }


    @Override
    public void solveSecondary(ContactData solverData, int indexA, ContactData solverData2, int indexB) {
        super.solveSecondary(solverData, indexA, solverData2, indexB);
    }
}
