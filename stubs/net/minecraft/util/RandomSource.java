// Stand-in for net.minecraft.util.RandomSource (not served here): only what Bear Necessities calls.
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps java.util.Random, which accepts use from several threads; the game's legacy source reports
 * concurrent use as an error, and setSeed and fork are absent here.
 */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandomSource(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandomSource(new Random(seed));
    }

    int nextInt();

    int nextInt(int bound);

    default int nextInt(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + nextInt(bound - origin);
    }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        private JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
