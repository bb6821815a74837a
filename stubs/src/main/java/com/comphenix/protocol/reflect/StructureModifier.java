/*
 * Stand-in for ProtocolLib's StructureModifier (ProtocolLib, not served here): the fields of one type in a
 * packet, by index among that type.
 */
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {

    private final Object[] fields;
    private final Class<?> type;

    public StructureModifier(Object[] fields, Class<?> type) {
        this.fields = fields;
        this.type = type;
    }

    private int position(int index) {
        int seen = 0;
        for (int i = 0; i < fields.length; i++) {
            // Fields are matched by the runtime class of their current value, so a null field is
            // never counted; ProtocolLib matches by declared field type.
            if (type.isInstance(fields[i]) && seen++ == index) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No field " + index + " of " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return (T) fields[position(index)];
    }

    public StructureModifier<T> write(int index, T value) {
        fields[position(index)] = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> getValues() {
        List<T> values = new ArrayList<>();
        for (Object field : fields) {
            if (type.isInstance(field)) {
                values.add((T) field);
            }
        }
        return values;
    }
}
