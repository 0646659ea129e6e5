package android.mysalesteam.ru.ordermodule;

/**
 * Selectable MST base URLs. All but PRODUCTION point at dev stands.
 */
public interface MstHost {

    String PRODUCTION = "https://app.example";
    String QA = "https://qa.dev.example";
    String LOMIK = "https://stand1.dev.example";
    String RIRKO = "https://stand2.dev.example";
    String FENKO = "https://stand3.dev.example";
    String TONIK = "https://stand4.dev.example";
    String PREDPROD = "https://preprod.dev.example";
}
