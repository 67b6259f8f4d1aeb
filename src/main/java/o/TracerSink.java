/*
 * Callback receiving a message together with the tracer element it concerns.
 */
package o;

public interface TracerSink {

    public void process(String message, TracerElement hub);

}
