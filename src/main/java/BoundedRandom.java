import java.util.Random;

/**
 * <p>Class nay duoc bo sung them phuong thuc de ban co the san sinh ra ket qua tu 0 toi n.
 */
public class BoundedRandom extends Random {
	
	public BoundedRandom() {
		super();
	}
	
	public BoundedRandom(long seed) {
		super(seed);
	}
	
	/**
	 * Tra ve ket qua int ngau nhien
	 * @return int ngau nhien
	 */
	public final int nextInt() {
		return next(32);
	}
	
	/**
	 * Tra ve ket qua int ngau nhien tu 0 toi bound
	 * @param bound Toi da toi day
	 * @return int ngau nhien
	 */
	public final int nextBounded(int bound) {
		if (bound <= 0) {
			throw new IllegalArgumentException("n must be positive");
		}
		
		if ((bound & -bound) == bound) {  // i.e., bound is a power of 2
			return (int)((bound * (long)next(31)) >> 31);
        }
		
		int bits, val;
		do {
			bits = next(31);
			val = bits % bound;
		} while (bits - val + (bound-1) < 0);
		
		return val;
    }
	
}
