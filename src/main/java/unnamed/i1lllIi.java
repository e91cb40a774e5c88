package unnamed;

/** The result handed to a ResultCallback9. */
public class i1lllIi {
}
