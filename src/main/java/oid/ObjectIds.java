/*
 * Declares a fixed tree of ASN.1 object identifiers rooted at 1.3.6.1.4.1.22554, built with Bouncy
 * Castle's branch. Interface fields are implicitly public static final, so each constant is
 * created once and each child is derived from a parent declared above it. The ext constants are
 * aliases holding the same objects as their matching arc constants.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIds {

    ASN1ObjectIdentifier root = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");

    /**
     * branch appends its argument to the parent's arcs, so arcOne is 1.3.6.1.4.1.22554.1.
     */
    ASN1ObjectIdentifier arcOne = root.branch("1");

    ASN1ObjectIdentifier arcOneOne = arcOne.branch("1");
    /**
     * A dotted argument adds several arcs at once: arcTwoOne is 1.3.6.1.4.1.22554.1.2.1, under
     * arcOne.
     */
    ASN1ObjectIdentifier arcTwoOne = arcOne.branch("2.1");
    ASN1ObjectIdentifier arcTwoTwo = arcOne.branch("2.2");
    ASN1ObjectIdentifier arcTwoThree = arcOne.branch("2.3");
    ASN1ObjectIdentifier arcTwoFour = arcOne.branch("2.4");

    ASN1ObjectIdentifier arcOneOneOne = arcOneOne.branch("1");
    ASN1ObjectIdentifier arcOneOneTwo = arcOneOne.branch("2");
    ASN1ObjectIdentifier arcTwoOneOne = arcTwoOne.branch("1");
    ASN1ObjectIdentifier arcTwoOneTwo = arcTwoOne.branch("2");

    /**
     * These hang under arcOneOneTwo (22554.1.1.2), so arcFiveOneTwentyTwo is
     * 1.3.6.1.4.1.22554.1.1.2.1.22.
     */
    ASN1ObjectIdentifier arcFiveOneTwo = arcOneOneTwo.branch("1.2");
    ASN1ObjectIdentifier arcFiveOneTwentyTwo = arcOneOneTwo.branch("1.22");
    ASN1ObjectIdentifier arcFiveOneFortyTwo = arcOneOneTwo.branch("1.42");

    /**
     * Same suffixes, but under arcTwoOneTwo: arcSixOneTwo is 1.3.6.1.4.1.22554.1.2.1.2.1.2.
     */
    ASN1ObjectIdentifier arcSixOneTwo = arcTwoOneTwo.branch("1.2");
    ASN1ObjectIdentifier arcSixOneTwentyTwo = arcTwoOneTwo.branch("1.22");
    ASN1ObjectIdentifier arcSixOneFortyTwo = arcTwoOneTwo.branch("1.42");

    ASN1ObjectIdentifier arcTwo = root.branch("2");

    ASN1ObjectIdentifier arcTwoSubOne = arcTwo.branch("1");

    ASN1ObjectIdentifier arcTwoSubOneOne = arcTwoSubOne.branch("1");
    ASN1ObjectIdentifier arcTwoSubOneTwo = arcTwoSubOne.branch("2");
    ASN1ObjectIdentifier arcTwoSubOneThree = arcTwoSubOne.branch("3");

    /**
     * Its eight children run from 1.3.6.1.4.1.22554.2.2.1 to 1.3.6.1.4.1.22554.2.2.8.
     */
    ASN1ObjectIdentifier arcTwoTwoSub = arcTwo.branch("2");

    ASN1ObjectIdentifier arcTwoTwoSubOne = arcTwoTwoSub.branch("1");
    ASN1ObjectIdentifier arcTwoTwoSubTwo = arcTwoTwoSub.branch("2");
    ASN1ObjectIdentifier arcTwoTwoSubThree = arcTwoTwoSub.branch("3");
    ASN1ObjectIdentifier arcTwoTwoSubFour = arcTwoTwoSub.branch("4");
    ASN1ObjectIdentifier arcTwoTwoSubFive = arcTwoTwoSub.branch("5");
    ASN1ObjectIdentifier arcTwoTwoSubSix = arcTwoTwoSub.branch("6");
    ASN1ObjectIdentifier arcTwoTwoSubSeven = arcTwoTwoSub.branch("7");
    ASN1ObjectIdentifier arcTwoTwoSubEight = arcTwoTwoSub.branch("8");

    ASN1ObjectIdentifier arcTwoThreeSub = arcTwo.branch("3");

    ASN1ObjectIdentifier arcTwoThreeSubOne = arcTwoThreeSub.branch("1");
    ASN1ObjectIdentifier arcTwoThreeSubTwo = arcTwoThreeSub.branch("2");
    ASN1ObjectIdentifier arcTwoThreeSubThree = arcTwoThreeSub.branch("3");
    ASN1ObjectIdentifier arcTwoThreeSubFour = arcTwoThreeSub.branch("4");
    ASN1ObjectIdentifier arcTwoThreeSubFive = arcTwoThreeSub.branch("5");
    ASN1ObjectIdentifier arcTwoThreeSubSix = arcTwoThreeSub.branch("6");
    ASN1ObjectIdentifier arcTwoThreeSubSeven = arcTwoThreeSub.branch("7");
    ASN1ObjectIdentifier arcTwoThreeSubEight = arcTwoThreeSub.branch("8");

    /**
     * Each alias holds the same instance as the arcTwoTwoSub constant with the same ordinal, so
     * both equals and identity comparisons match.
     */
    ASN1ObjectIdentifier extTwoTwoSubOne = arcTwoTwoSubOne;
    ASN1ObjectIdentifier extTwoTwoSubTwo = arcTwoTwoSubTwo;
    ASN1ObjectIdentifier extTwoTwoSubThree = arcTwoTwoSubThree;
    ASN1ObjectIdentifier extTwoTwoSubFour = arcTwoTwoSubFour;

    /**
     * Only ordinals 1, 2, 7 and 8 of arcTwoThreeSub get aliases.
     */
    ASN1ObjectIdentifier extTwoThreeSubOne = arcTwoThreeSubOne;
    ASN1ObjectIdentifier extTwoThreeSubTwo = arcTwoThreeSubTwo;
    ASN1ObjectIdentifier extTwoThreeSubSeven = arcTwoThreeSubSeven;
    ASN1ObjectIdentifier extTwoThreeSubEight = arcTwoThreeSubEight;

    ASN1ObjectIdentifier arcTwoFourSub = arcTwo.branch("4");

    ASN1ObjectIdentifier arcTwoFourSubOne = arcTwoFourSub.branch("1");
    ASN1ObjectIdentifier arcTwoFourSubTwo = arcTwoFourSub.branch("2");
    ASN1ObjectIdentifier arcTwoFourSubThree = arcTwoFourSub.branch("3");
    ASN1ObjectIdentifier arcTwoFourSubFour = arcTwoFourSub.branch("4");
    ASN1ObjectIdentifier arcTwoFourSubFive = arcTwoFourSub.branch("5");
    /**
     * The numbering jumps from 5 to 11, giving 22554.2.4.11 and 22554.2.4.12.
     */
    ASN1ObjectIdentifier arcTwoFourSubEleven = arcTwoFourSub.branch("11");
    ASN1ObjectIdentifier arcTwoFourSubTwelve = arcTwoFourSub.branch("12");

    /**
     * arcThree and arcFour each have a single child, 22554.3.1 and 22554.4.1.
     */
    ASN1ObjectIdentifier arcThree = root.branch("3");

    ASN1ObjectIdentifier arcThreeOne = arcThree.branch("1");

    ASN1ObjectIdentifier arcFour = root.branch("4");

    ASN1ObjectIdentifier arcFourOne = arcFour.branch("1");

}
