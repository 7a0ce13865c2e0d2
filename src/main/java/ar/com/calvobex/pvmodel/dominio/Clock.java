package ar.com.calvobex.pvmodel.dominio;

/**
 * Simulated time of the classic model, in milliseconds, starting where the constructor says;
 * advance adds each lapse to it.
 */
public class Clock {
    private long time;

    public Clock(final long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void advance(final long lapse) {
        time += lapse;
    }
}
