package com.fenvovan.e3;

/**
 * This class stores global context information that can be accessed before any
 * other E3 stuff is initialized.
 * 
 */
public class E3Context
{
    private static E3Context ourInstance = null;

    private TempFileCreator tempFileCreator;

    private E3Context(TempFileCreator tempFileCreator)
    {
        this.tempFileCreator = tempFileCreator;
    }

    public static void create(TempFileCreator tempFileCreator)
    {
        // The first call wins; later calls are ignored, even when they pass a different creator.
        if (ourInstance == null)
        {
            ourInstance = new E3Context(tempFileCreator);
        }
    }

    public static E3Context find()
    {
        // Null until create has been called.
        return ourInstance;
    }

    public TempFileCreator getTempFileCreator()
    {
        return tempFileCreator;
    }
}
