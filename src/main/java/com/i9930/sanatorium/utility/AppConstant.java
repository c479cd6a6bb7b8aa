/*
 * String constants grouped in nested interfaces, whose fields are implicitly public, static and
 * final.
 */
package com.i9930.sanatorium.utility;

public class AppConstant {
    public interface LOGIN {
        /**
         * LOGIN.FROMCART and CART.FROMCART hold the same text, so comparing a value against either
         * one gives the same result.
         */
        String FROMCART = "FROM_CART";
    }

    public interface SEARCH {
        String FROM = "from";
        String FROMSPECIFIC = "FROM_SPECIFIC";
        String FORKEYWORD = "FORKEYWORD";
        String FORKEYWORD_DOC = "FORKEYWORD_DOC";
        String FORKEYWORD_ORG = "FORKEYWORD_ORG";
        String FORPACKAGE = "FORPACKAGE";
    }

    public interface PROFILE {
        String FROMEDITRELATIVE = "FROMEDITRELATIVE";
        String FROMADDRELATIVE = "FROMADDRELATIVE";
        String RELATIVEID = "RELATIVEID";
        String PATIENTID = "PATIENTID";
        /**
         * RELATIVEPOSITION holds the text POSITION, not its own name.
         */
        String RELATIVEPOSITION = "POSITION";

    }

    public interface CART {
        String FROMCART = "FROM_CART";
        String CARTDATE = "CART_DATE";
        String CARTTIME = "CART_TIME";
        String CARTPRICE = "CART_PRICE";
    }
    public interface APPOINT {
        String FROMOLDAPPOINT = "FROM_OLD_APPOINT";
        String FROMNEWAPPOINT = "FROM_NEW_APPOINT";
    }
}
