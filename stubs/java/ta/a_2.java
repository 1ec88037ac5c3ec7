// Stand-in for RxJava 3's io.reactivex.rxjava3.functions.Action (RxJava is not served here).
package ta;

/** One step to run, which may throw. */
public interface a_2 {
    void run() throws Exception;
}
