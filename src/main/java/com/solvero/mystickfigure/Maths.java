/*
 * Integer factorial and its inverse.
 */
package com.solvero.mystickfigure;

class Maths {
    static long factorial(int input) {
        return input == 1 ? 1 : input * factorial(input - 1);
    }

    static int inverseFactorial(long input) {
        int number = 1;

        // Divides by 2, 3, 4 in turn until zero; for 6: 3, 1, 0, so number reaches 4 and 3 is
        // returned.
        while(input > 0) {
            number++;
            input /= number;
        }

        return --number;
    }
}
