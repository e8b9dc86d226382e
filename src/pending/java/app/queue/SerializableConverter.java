package app.queue;

import java.io.Serializable;

/** A converter which uses default Java {@link java.io.Serializable serialization} */
public final class SerializableConverter<T extends Serializable> implements ObjectQueue.Converter<T> {

}
