/*
 * Prints a fixed rate, unit price, quantity and the BigDecimal results of applying the rate to
 * their product.
 */
package Jalvivel;

import java.math.BigDecimal;

public class teste {
    
    public static void main(String[] args) {
        
        BigDecimal aliq_pis = BigDecimal.valueOf(0.65);
        BigDecimal vr_unit = BigDecimal.valueOf(7.81);
        BigDecimal qtd = BigDecimal.valueOf(457);
        BigDecimal totalProd = vr_unit.multiply(qtd);
        
        System.out.println(aliq_pis);
        System.out.println(vr_unit);
        System.out.println(qtd);
        System.out.println(totalProd);
        
        // The int passed to divide is a rounding mode, 2 meaning ceiling, and the result keeps the
        // dividend's scale: 3569.17 × 0.65 = 2319.9605, so 23.199605 rounds up to 23.1997.
        System.out.println(totalProd.multiply(aliq_pis).divide(BigDecimal.valueOf(100),2));
        System.out.println(vr_unit.multiply(qtd).divide(aliq_pis.multiply(BigDecimal.valueOf(100)),2));
        
    }
     
}
