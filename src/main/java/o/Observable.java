package o;

public interface Observable<T> {

    void subscribe(Observer<T> observer);

    interface Observer<T> {
        /**
         * Observers receive each change wrapped in an Event of T.
         */
        void onChanged(Event<T> event);
    }
}
