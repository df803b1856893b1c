package oid;

import s8.o_2;

public interface ObjectIds {

    /**
     * Every other constant derives from this root. Interface fields initialize in declaration
     * order, so each parent must stay declared above the children built from it.
     */
    o_2 root = new o_2("1.3.6.1.4.1.22554");

    o_2 arcOne = root.B("1");

    o_2 arcOneOne = arcOne.B("1");
    o_2 arcTwoOne = arcOne.B("2.1");
    o_2 arcTwoTwo = arcOne.B("2.2");
    o_2 arcTwoThree = arcOne.B("2.3");
    o_2 arcTwoFour = arcOne.B("2.4");

    o_2 arcOneOneOne = arcOneOne.B("1");
    o_2 arcOneOneTwo = arcOneOne.B("2");
    o_2 arcTwoOneOne = arcTwoOne.B("1");
    o_2 arcTwoOneTwo = arcTwoOne.B("2");

    /**
     * Suffixes such as "1.22" are given as one dotted string. The arcSix group repeats the same
     * three suffixes under arcTwoOneTwo.
     */
    o_2 arcFiveOneTwo = arcOneOneTwo.B("1.2");
    o_2 arcFiveOneTwentyTwo = arcOneOneTwo.B("1.22");
    o_2 arcFiveOneFortyTwo = arcOneOneTwo.B("1.42");

    o_2 arcSixOneTwo = arcTwoOneTwo.B("1.2");
    o_2 arcSixOneTwentyTwo = arcTwoOneTwo.B("1.22");
    o_2 arcSixOneFortyTwo = arcTwoOneTwo.B("1.42");

    o_2 arcTwo = root.B("2");

    o_2 arcTwoSubOne = arcTwo.B("1");

    o_2 arcTwoSubOneOne = arcTwoSubOne.B("1");
    o_2 arcTwoSubOneTwo = arcTwoSubOne.B("2");
    o_2 arcTwoSubOneThree = arcTwoSubOne.B("3");

    o_2 arcTwoTwoSub = arcTwo.B("2");

    o_2 arcTwoTwoSubOne = arcTwoTwoSub.B("1");
    o_2 arcTwoTwoSubTwo = arcTwoTwoSub.B("2");
    o_2 arcTwoTwoSubThree = arcTwoTwoSub.B("3");
    o_2 arcTwoTwoSubFour = arcTwoTwoSub.B("4");
    o_2 arcTwoTwoSubFive = arcTwoTwoSub.B("5");
    o_2 arcTwoTwoSubSix = arcTwoTwoSub.B("6");
    o_2 arcTwoTwoSubSeven = arcTwoTwoSub.B("7");
    o_2 arcTwoTwoSubEight = arcTwoTwoSub.B("8");

    o_2 arcTwoThreeSub = arcTwo.B("3");

    o_2 arcTwoThreeSubOne = arcTwoThreeSub.B("1");
    o_2 arcTwoThreeSubTwo = arcTwoThreeSub.B("2");
    o_2 arcTwoThreeSubThree = arcTwoThreeSub.B("3");
    o_2 arcTwoThreeSubFour = arcTwoThreeSub.B("4");
    o_2 arcTwoThreeSubFive = arcTwoThreeSub.B("5");
    o_2 arcTwoThreeSubSix = arcTwoThreeSub.B("6");
    o_2 arcTwoThreeSubSeven = arcTwoThreeSub.B("7");
    o_2 arcTwoThreeSubEight = arcTwoThreeSub.B("8");

    /**
     * The ext names are aliases for the same instances as the arc fields they copy, not new
     * children. Only some sub arcs get one.
     */
    o_2 extTwoTwoSubOne = arcTwoTwoSubOne;
    o_2 extTwoTwoSubTwo = arcTwoTwoSubTwo;
    o_2 extTwoTwoSubThree = arcTwoTwoSubThree;
    o_2 extTwoTwoSubFour = arcTwoTwoSubFour;

    o_2 extTwoThreeSubOne = arcTwoThreeSubOne;
    o_2 extTwoThreeSubTwo = arcTwoThreeSubTwo;
    o_2 extTwoThreeSubSeven = arcTwoThreeSubSeven;
    o_2 extTwoThreeSubEight = arcTwoThreeSubEight;

    o_2 arcTwoFourSub = arcTwo.B("4");

    o_2 arcTwoFourSubOne = arcTwoFourSub.B("1");
    o_2 arcTwoFourSubTwo = arcTwoFourSub.B("2");
    o_2 arcTwoFourSubThree = arcTwoFourSub.B("3");
    o_2 arcTwoFourSubFour = arcTwoFourSub.B("4");
    o_2 arcTwoFourSubFive = arcTwoFourSub.B("5");
    o_2 arcTwoFourSubEleven = arcTwoFourSub.B("11");
    o_2 arcTwoFourSubTwelve = arcTwoFourSub.B("12");

    o_2 arcThree = root.B("3");

    o_2 arcThreeOne = arcThree.B("1");

    o_2 arcFour = root.B("4");

    o_2 arcFourOne = arcFour.B("1");

}
