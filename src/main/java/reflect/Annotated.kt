/*
 * Anything that exposes a list of Java annotation instances.
 */
package reflect

import java.lang.annotation.Annotation

public interface Annotated {
    public val annotations: List<Annotation>
}
