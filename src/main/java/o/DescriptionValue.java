/*
 * Immutable value holding a start, an end, a type code and a description, returned through the
 * accessors that Description declares.
 */
package o;

final class DescriptionValue extends Description {


    DescriptionValue(int start, int end, int type
                       , String description) {
        super();
        this.start = start;
        this.end = end;
        this.type = type;
        // A null description is rejected here, so description() never returns null; start, end and
        // type are stored without any range or order check.
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
    }

    /**
     * @return the start
     */
    @Override
    public final int start() {
        return start;
    }

    /**
     * @return the end
     */
    @Override
    final int end() {
        return end;
    }

    /**
     * @return the type
     */
    @Override
    final int type() {
        return type;
    }

    /**
     * @return the description
     */
    @Override
    final String description() {
        return description;
    }

    private final String description;

    private final int end;

    private final int start;

    private final int type;

}
